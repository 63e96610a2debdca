package functional;

/**
 * Single-method callback taking one untyped event, so a lambda can implement it.
 */
public interface EventListener {
    void accept(Object event);
}
