/*
 * Two-argument callback taking a pointer and an event, usable as a lambda.
 */
package functional;

public interface PointerCallback<T, U> {
    void accept(T pointer, U event);
}
