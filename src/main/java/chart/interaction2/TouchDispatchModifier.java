/*
 * Splits each touch event by its masked action into down, move, up and cancel hooks that
 * subclasses override. Each hook returns false by default, and a true result sets the event's
 * handled flag. Cancel falls back to the up hook unless overridden, and other actions, such as a
 * second pointer going down, reach no hook.
 */
package chart.interaction2;

import android.view.MotionEvent;

import touch.TouchEvent;

public class TouchDispatchModifier extends ChartModifierBase {
  public boolean onTouchDown(TouchEvent event) {
    return false;
  }

  public boolean onTouchMove(TouchEvent event) {
    return false;
  }

  public boolean onTouchUp(TouchEvent event) {
    return false;
  }

  public boolean onTouchCancelled(TouchEvent event) {
    return onTouchUp(event);
  }

  @Override
  public void onTouch(TouchEvent event) {
    super.onTouch(event);
    switch (event.motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        event.handled |= onTouchDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        event.handled |= onTouchMove(event);
        break;
      case MotionEvent.ACTION_UP:
        event.handled |= onTouchUp(event);
        break;
      case MotionEvent.ACTION_CANCEL:
        event.handled |= onTouchCancelled(event);
        break;
    }
  }
}
