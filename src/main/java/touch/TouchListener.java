package touch;

/**
 * Describes an object that can handle touch events.
 */
public interface TouchListener {
    /** Returns whether this object receives events. */
    boolean isEnabled();

    /** If true, this object receives events even after they have been handled. */
    boolean isAlwaysReceiving();

    /** Returns this object's name. */
    String getName();

    /** Called to handle a touch event that targeted this object. */
    void handleTouchEvent(TouchEvent touchEvent);

    /** Called to handle a generic motion event that targeted this object. */
    void handleGenericMotionEvent(TouchEvent touchEvent);
}
