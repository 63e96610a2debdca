package touch;

import android.view.MotionEvent;

import app.disposable.Clearable;

/**
 * Describes a touch event
 * and tracks whether this event has been handled.
 */
public class TouchEvent implements Clearable {
    /** The target of this event. */
    public TouchListener target;
    /** The motion event. */
    public MotionEvent motionEvent;
    /** Indicates whether this event has been handled. */
    public boolean handled;
    /** Indicates whether the current receiver is the direct target rather than a group member. */
    public boolean isPrimary;
    /** Indicates whether this event occurred inside the target's bounds. */
    public boolean isSecondary;

    /**
     * Resets the event for reuse. isSecondary is not reset here, but dispatch always sets it before
     * each use.
     */
    @Override
    public void clear() {
        target = null;
        motionEvent = null;
        handled = false;
        isPrimary = false;
    }
}
