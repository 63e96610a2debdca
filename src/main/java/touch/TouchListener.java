package touch;

/**
 * Describes an object that can handle touch events.
 */
public interface TouchListener {
    /** Returns whether this object receives events. */
    boolean isActive();

    /** If true, this object receives events even after they have been handled. */
    boolean isAttached2();

    /** Returns this object's name. */
    String getName();

    /** Called to handle a touch event that targeted this object. */
    void onTouch(TouchEvent touchEvent);

    /** Called to handle a generic motion event that targeted this object. */
    void onTouchIntercept(TouchEvent touchEvent);
}
