/*
 * No-argument supplier of an untyped Object, usable as a lambda.
 */
package functional;

public interface ValueSupplier {
    Object get();
}
