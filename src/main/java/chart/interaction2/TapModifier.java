/*
 * Runs a time call on the chart when the configured gesture arrives. The call is seekTo,
 * setInterval or setTime depending on zoomDirection, with a duration of 500 when animated and 0
 * otherwise. Gesture callbacks keep the base class result and add true when they react.
 */
package chart.interaction2;

import android.view.MotionEvent;

import app.ixvevio.surface.TimeListener;
import modes.AxisDirection;

public class TapModifier extends GestureModifierBase {

  private GestureType tapType = GestureType.SingleTap;
  private AxisDirection zoomDirection = AxisDirection.XyDirection;
  private boolean animated = true;

  public TapModifier() {
    // The constructor marks the modifier as attached and switches to DoubleTap, overriding the
    // SingleTap field default.
    setAttached(true);
    setTapType(GestureType.DoubleTap);
  }

  public void zoomOnTap() {
    // The chart is used as a TimeListener; with no chart, the gesture does nothing.
    TimeListener timeListener = getChart();
    if (timeListener == null) {
      return;
    }

    long duration = animated ? 500 : 0;
    // XyDirection calls seekTo, YDirection calls setInterval, and XDirection or any other value
    // calls setTime.
    if (zoomDirection == AxisDirection.XyDirection) {
      timeListener.seekTo(duration);
    } else if (zoomDirection == AxisDirection.YDirection) {
      timeListener.setInterval(duration);
    } else {
      timeListener.setTime(duration);
    }
  }

  public final void setTapType(GestureType tapType) {
    this.tapType = tapType;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    boolean handled = super.onDoubleTap(e);
    if (tapType == GestureType.DoubleTap) {
      zoomOnTap();
      handled = true;
    }

    return handled;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean handled = super.onFling(e1, e2, velocityX, velocityY);
    if (tapType == GestureType.Fling) {
      zoomOnTap();
      handled = true;
    }

    return handled;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    super.onLongPress(e);
    // onLongPress returns nothing, so it cannot report the gesture as handled.
    if (tapType == GestureType.LongPress) {
      zoomOnTap();
    }
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    boolean handled = super.onSingleTapConfirmed(e);
    if (tapType == GestureType.SingleTap) {
      zoomOnTap();
      handled = true;
    }

    return handled;
  }
}
