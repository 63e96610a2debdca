/*
 * Contract for linking a target to a motion source and unlinking it again.
 */
package touch;

public interface ServiceNotifier {
    void detach(TouchListener listener);

    void attach(MotionSource source, TouchListener target);
}
