/*
 * Single-method test on an arbitrary object, usable as a lambda.
 */
package functional;

public interface ItemPredicate {

    boolean test(Object item);
}
