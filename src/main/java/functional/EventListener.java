package functional;

/**
 * Single-method callback taking one event, so a lambda can implement it.
 */
public interface EventListener<T> {
    void accept(T event);
}
