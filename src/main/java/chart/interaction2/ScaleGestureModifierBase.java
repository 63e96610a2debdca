/*
 * Feeds every touch event into a ScaleGestureDetector created on attach with this modifier as its
 * listener, so subclasses only implement the scale callbacks. The event becomes handled if the
 * detector consumes it, and an earlier handled flag is never cleared.
 */
package chart.interaction2;

import android.view.ScaleGestureDetector;

import services.ServiceContainer;
import touch.TouchEvent;

public abstract class ScaleGestureModifierBase extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener {
  private ScaleGestureDetector scaleDetector;

  @Override
  public void attach(ServiceContainer registry) {
    super.attach(registry);
    scaleDetector = new ScaleGestureDetector(getContext(), this);
  }

  @Override
  public void onTouch(TouchEvent event) {
    super.onTouch(event);
    event.handled |= scaleDetector.onTouchEvent(event.motionEvent);
  }

  @Override
  public void detach() {
    scaleDetector = null;
    super.detach();
  }
}
