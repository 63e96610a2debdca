/*
 * Turns pinch gestures into axis range changes around the fingers' focus point. On each scale step
 * a Scaler turns the detector's state into separate X and Y scale values. zoomAtPoint multiplies
 * these by zoomSensitivity and applies them to the axes chosen by axisDirection. scaleAxis splits
 * each axis' scale into the parts before and after the focus point.
 */
package chart.interaction2;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Collection;

import app.disposable.ViewLayout;
import modes.AxisDirection;
import axes.Axis;

public class PinchZoomModifier extends ScaleGestureModifierBase {
  private float zoomSensitivity = 2;
  private AxisDirection axisDirection = AxisDirection.XyDirection;

  private boolean isActive = false;
  /**
   * VelocityScaler is the default, so each axis gets a share of the zoom based on how fast its
   * span changed.
   */
  private Scaler scaler = createScaler(false);
  private final PointF focusPoint = new PointF();

  private Scaler createScaler(boolean isUniform) {
    if (isUniform) return new UniformScaler();
    return new VelocityScaler();
  }

  private void scaleAxis(PointF focusPoint, Axis axis, double scale) {
    int axisSize = getAxisLength(axis);
    boolean isHorizontal = axis.isHorizontal();
    // Screen y grows downwards, so a vertical offset is measured from the bottom of the axis.
    float offset = isHorizontal ? focusPoint.x : axisSize - focusPoint.y;
    // the range ends are swapped on a reversed axis, horizontal or vertical
    boolean isReversed = axis.isReversed();
    // An opposite axis flips the reversed flag, so the ends swap when exactly one of the two is
    // set.
    isReversed = (isReversed && !axis.isOpposite()) || (!isReversed && axis.isOpposite());

    // For example, a 200 px axis with the focus at 50 gives factor 0.25; a scale of 0.4 then
    // yields 0.1 and 0.3, passed to setRange in the other order when reversed.
    float factor = offset / axisSize;
    double min = factor * scale;
    double max = (1 - factor) * scale;
    axis.setRange(isReversed ? max : min, isReversed ? min : max);
  }

  private void scaleAxes(double scale, PointF point, Collection axes) {
    for (Axis axis : (Collection<Axis>) axes) {
      scaleAxis(point, axis, scale);
    }
  }

  private int getAxisLength(Axis axis) {
    int length = axis.isHorizontal() ? axis.getLayoutWidth() : axis.getLayoutHeight();
    // An axis that is GONE uses the chart's width or height instead of its own layout size; with
    // no chart, the axis' size stays.
    if (axis.getVisibility() == View.GONE) {
      ViewLayout chart = getChart();
      if (chart != null) {
        length = axis.isHorizontal() ? chart.getWidth() : chart.getHeight();
      }
    }
    return length;
  }


  public void zoomAtPoint(PointF point, double scaleX, double scaleY) {
    if (axisDirection == AxisDirection.XDirection || axisDirection == AxisDirection.XyDirection) {
      // Each axis gets the scaler's value times zoomSensitivity (2 by default), and XyDirection
      // scales both sets.
      scaleAxes(zoomSensitivity * scaleX, point, getXAxes2());
    }

    if (axisDirection == AxisDirection.YDirection || axisDirection == AxisDirection.XyDirection) {
      scaleAxes(zoomSensitivity * scaleY, point, getYAxes2());
    }
  }

  public final void setAxisDirection(AxisDirection axisDirection) {
    this.axisDirection = axisDirection;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    // The focus is refreshed on every step, so the zoom follows the fingers as they move.
    focusPoint.set(detector.getFocusX(), detector.getFocusY());
    scaler.computeScale(detector);
    zoomAtPoint(focusPoint, scaler.scaleX, scaler.scaleY);
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    focusPoint.set(detector.getFocusX(), detector.getFocusY());
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {

  }

  public static abstract class Scaler {
    /**
     * Results read by onScale right after computeScale.
     */
    double scaleX;
    double scaleY;

    /**
     * With private constructors, only code inside PinchZoomModifier can create scalers.
     */
    private Scaler() {
    }

    public abstract void computeScale(ScaleGestureDetector detector);
  }

  public static final class VelocityScaler extends Scaler {
    private VelocityScaler() {
    }

    @Override
    public void computeScale(ScaleGestureDetector detector) {
      long timeDelta = detector.getTimeDelta();
      // When no time has passed, the previous scaleX and scaleY are kept, and onScale applies them
      // again.
      if (timeDelta == 0) {
        return;
      }

      // Spreading the fingers (a factor above 1) gives a negative value, and pinching gives a
      // positive one; a factor of 1.1 gives -0.1.
      float scale = 1f - detector.getScaleFactor();

      float spanX = Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX());
      float spanY = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY());

      double velocityX = spanX / timeDelta;
      double velocityY = spanY / timeDelta;
      // Dividing by the combined velocity spreads the scale across the axes in proportion to how
      // much each span changed. If both spans are unchanged, the velocity is 0 and neither axis
      // is scaled.
      double velocity = Math.hypot(velocityX, velocityY);
      double amount = velocity == 0 ? 0 : scale / velocity;

      // For example, spans that change by 30 and 40 px over 10 ms give velocities 3 and 4 and a
      // hypot of 5; with a scale of -0.1, scaleX is -0.06 and scaleY is -0.08.
      scaleX = velocityX * amount;
      scaleY = velocityY * amount;
    }
  }

  public static final class UniformScaler extends Scaler {
    private UniformScaler() {
    }

    @Override
    public void computeScale(ScaleGestureDetector detector) {
      // Both axes get the full value, so a factor of 0.9 gives 0.1 on each.
      scaleX = scaleY = 1f - detector.getScaleFactor();
    }
  }
}
