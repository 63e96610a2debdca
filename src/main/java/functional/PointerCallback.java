package functional;

/**
 * Callback given a pointer and its event, both untyped, so it fits a lambda.
 */
public interface PointerCallback {
    void accept(Object pointer, Object event);
}
