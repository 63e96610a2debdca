package touch;

/**
 * Notifies multiple {@link MotionEventListener} instances
 * when motion events occur.
 */
public interface MotionSource {
    /** Notify the registered handler whenever an event occurs. */
    void addHandler(MotionEventListener handler);

    /** Do not notify the registered handler whenever an event occurs. */
    void removeHandler(MotionEventListener handler);
}
