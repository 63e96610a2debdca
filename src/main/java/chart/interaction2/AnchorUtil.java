/*
 * Geometry helpers for placing an anchor. midpoint returns a new point halfway between two
 * coordinates. applyAnchorOffset changes the given point in place: it shifts the point either by
 * an explicit offset or by a single distance aimed in the direction of an AnchorPosition. Both the
 * offset and the distance are converted to pixels through the DensityConverter.
 */
package chart.interaction2;

import android.graphics.PointF;

import util.DensityConverter;

abstract class AnchorUtil {
  public static PointF midpoint(float x1, float y1, float x2, float y2) {
    return new PointF((x1 + x2) / 2f, (y1 + y2) / 2f);
  }

  public static void applyAnchorOffset(PointF anchorPoint,
                                       DensityConverter converter,
                                       PointF anchorOffset,
                                       AnchorPosition anchorPosition,
                                       float anchorDistance) {
    float dx = 0.f;
    float dy = 0.f;
    boolean offsetSpecified = anchorOffset != null;
    if (offsetSpecified) {
      dx = converter.toPx(anchorOffset.x);
      dy = converter.toPx(anchorOffset.y);
    } else {
      dx = dy = converter.toPx(anchorDistance);
      switch (anchorPosition) {
        case Left:
          dx = -dx;
          dy = 0;
          break;
        case Top:
          dx = 0;
          dy = -dy;
          break;
        case Right:
          dy = 0;
          break;
        case Bottom:
          dx = 0;
          break;
        case TopLeft:
          dx = -dx;
          // dx has just been negated, so dy also becomes the negative distance.
          dy = dx;
          break;
        case TopRight:
          dy = -dy;
          break;
        case BottomRight:
          break;
        case BottomLeft:
          dx = -dx;
          break;
      }
    }

    anchorPoint.x += dx;
    anchorPoint.y += dy;
  }
}
