/*
 * Reusable holder for a point and three float values; clear sets all of them to NaN.
 */
package app.ixvevio.surface;

import android.graphics.PointF;

import app.disposable.Clearable;

public class PointValue implements Clearable {

  public final PointF point = new PointF();
  public float firstValue;
  public float secondValue;
  public float thirdValue;

  @Override
  public void clear() {
    // NaN marks the empty state; test it with Float.isNaN, because NaN never equals itself.
    this.point.set(Float.NaN, Float.NaN);
    this.firstValue = Float.NaN;
    this.secondValue = Float.NaN;
    this.thirdValue = Float.NaN;
  }
}
