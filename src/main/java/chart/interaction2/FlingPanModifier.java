/*
 * Pans the chart's axes with finger movement and keeps panning after a fling. Only a touch down
 * whose current event is secondary arms the gesture. onScroll then pans by the reported distances,
 * and onFling starts a Scroller. Each later setLayout pass reads how far the Scroller has moved
 * and pans by that difference. The Scroller exists only between attach and detach, and onDown uses
 * it unchecked.
 */
package chart.interaction2;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.List;

import app.disposable.Disposable;
import app.ixvevio.surface.ChartSurface;
import chart.render2.RenderState;
import modes.AxisDirection;
import modes.RangeMode;
import modes.ScrollMode;
import services.ServiceContainer;
import axes.Axis;

public class FlingPanModifier extends GestureModifierBase {
  private ScrollMode scrollMode = ScrollMode.None;
  private RangeMode rangeMode = RangeMode.MaximumRange;

  private AxisDirection axisDirection = AxisDirection.XyDirection;
  private boolean invalidateEnabled = true;

  private Scroller scroller;
  private boolean flingEnabled;
  private int scrollX;
  private int scrollY;

  private void panAxes(float scrollX, float scrollY) {
    ChartSurface chart = getChart();
    Disposable disposable = chart.acquire();
    // The Disposable from chart.acquire() is held for the whole pan and released in finally, even
    // if an axis call throws.
    try {
      // XDirection and XyDirection pan the X axes; YDirection skips them.
      if (axisDirection != AxisDirection.YDirection) {
        boolean xIsHorizontal = getXAxis().isHorizontal();
        for (Axis axis : (List<Axis>) getXAxes2()) {
          boolean isHorizontal = axis.isHorizontal();
          // Only X axes with the same orientation as the primary X axis move; horizontal ones take
          // the negated x distance and vertical ones the negated y distance.
          if (isHorizontal != xIsHorizontal) {
            continue;
          }
          axis.panAxis(isHorizontal ? -scrollX : -scrollY, scrollMode, rangeMode);
        }
      }

      // XDirection stops after the X axes and refreshes only when invalidation is enabled; the
      // other directions go on to pan the Y axes.
      if (axisDirection == AxisDirection.XDirection) {
        if (invalidateEnabled) {
          chart.refresh2();
        }
      } else {
        for (Axis axis : (List<Axis>) getYAxes2()) {
          // A vertical axis runs upwards, so only a horizontal Y axis gets the negated distance;
          // no scroll mode is applied to them.
          axis.panAxisAnimated(axis.isHorizontal() ? -scrollX : scrollY, ScrollMode.None);
        }
      }
    } finally {
      disposable.dispose();
    }
  }

  public final void setScrollMode(ScrollMode scrollMode) {
    this.scrollMode = scrollMode;
  }

  public final void setAxisDirection(AxisDirection axisDirection) {
    this.axisDirection = axisDirection;
  }

  public final void setInvalidateEnabled(boolean invalidateEnabled) {
    this.invalidateEnabled = invalidateEnabled;
  }

  @Override
  public void attach(ServiceContainer registry) {
    super.attach(registry);
    scroller = new Scroller(getChart().getContext(), new DecelerateInterpolator());
  }

  @Override
  public void detach() {
    super.detach();
    scroller = null;
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    // Any touch down stops a running fling, so the next pan starts from where the axes now stand.
    scroller.forceFinished(true);
    flingEnabled = (getChart() != null) && getCurrentEvent().isSecondary;
    return flingEnabled;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (!flingEnabled) {
      return false;
    }

    int startX = Math.round(e1.getX());
    int startY = Math.round(e1.getY());
    // The unbounded limits let the fling run until its velocity decays.
    scroller.fling(startX, startY, Math.round(velocityX), Math.round(velocityY), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    // The start position becomes the baseline that setLayout subtracts the current position from.
    if (scroller.computeScrollOffset()) {
      scrollX = scroller.getStartX();
      scrollY = scroller.getStartY();
      return true;
    }

    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (!flingEnabled) {
      return false;
    }

    panAxes(distanceX, distanceY);
    return true;
  }

  @Override
  public void setLayout(RenderState layout) {
    super.setLayout(layout);
    // Each layout pass pans by the distance moved since the last one: with a baseline of 100 and a
    // current x of 80, the axes pan by 20, and 80 becomes the new baseline.
    if (scroller != null && scroller.computeScrollOffset()) {
      int currX = scroller.getCurrX();
      int currY = scroller.getCurrY();
      panAxes(scrollX - currX, scrollY - currY);
      scrollX = currX;
      scrollY = currY;
    }
  }
}
