package touch;

import android.view.MotionEvent;

/**
 * Provides motion event callbacks
 * from a {@link MotionSource} to a {@link TouchListener}.
 */
public interface MotionEventListener {
    /** Called when a touch screen motion event occurs. */
    boolean onTouchEvent(MotionEvent event);

    /** Called when a generic motion event occurs. */
    boolean onGenericMotionEvent(MotionEvent event);
}
