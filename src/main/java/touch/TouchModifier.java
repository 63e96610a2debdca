package touch;

import android.view.MotionEvent;

/**
 * Base class for touch listeners that are named after their class.
 */
public abstract class TouchModifier implements TouchListener {
    protected final String name;

    /**
     * Uses the runtime subclass's simple name, so each subclass is named after itself.
     */
    public TouchModifier() {
        this.name = getClass().getSimpleName();
    }

    @Override
    public final String getName() {
        return name;
    }

    /** Passes a touch on to onTouchDown or onTouchUp by its action. */
    @Override
    public void onTouch(TouchEvent event) {
        int action = event.motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            event.handled |= onTouchDown(event);
        } else if (action == MotionEvent.ACTION_UP) {
            event.handled |= onTouchUp(event);
        }
    }

    @Override
    public void onTouchIntercept(TouchEvent event) {
    }

    /** Whether touches that another listener has handled still reach this one. */
    @Override
    public boolean isAttached2() {
        return false;
    }

    public boolean onTouchDown(TouchEvent event) {
        return false;
    }

    public boolean onTouchUp(TouchEvent event) {
        return false;
    }
}
