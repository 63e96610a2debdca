/*
 * Builds one closed path per segment from the layout's start and sweep angles, then paints it
 * twice: a fill through the segment's point marker and an outline through its label style.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import rendering.PieRenderInfo;

/**
 * The segment drawer of the pie chart view: fills each segment with its fill style and outlines it
 * with its stroke.
 */
public class PieRenderableSeries implements SegmentDrawer {
    /**
     * The paint, path and rectangles are reused across segments and frames rather than allocated
     * on each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();

    @Override
    public void drawSegments(Canvas canvas, List segments, PieRenderInfo layout, float holeRadius) {
        PointF center = layout.center;
        float radius = layout.radius;
        outer.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        inner.set(center.x - holeRadius, center.y - holeRadius, center.x + holeRadius, center.y + holeRadius);
        // The segment count comes from the layout, and the segment list is read by the same index,
        // so it must hold at least as many entries.
        for (int i = 0; i < layout.segmentStarts.size(); i++) {
            ValueSeriesApi segment = (ValueSeriesApi) segments.get(i);
            float start = layout.segmentStarts.get(i);
            float sweep = layout.segmentSweeps.get(i);
            path.reset();
            // Angles follow Android arcs: 0 is at three o'clock and positive sweeps run clockwise.
            // A start of -90 with a sweep of 90 runs from twelve to three o'clock.
            path.arcTo(outer, start, sweep, false);
            if (holeRadius > 0) {
                // For a ring, the inner arc is walked back the other way so the path closes into a
                // ring sector; with no hole, the path closes at the centre instead.
                path.arcTo(inner, start + sweep, -sweep, false);
            } else {
                path.lineTo(center.x, center.y);
            }
            path.close();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            segment.getPointMarker().applyToPaint(paint, (int) outer.left, (int) outer.top, (int) outer.width(), (int) outer.height());
            canvas.drawPath(path, paint);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            segment.getLabelStyle().applyToPaint(paint);
            canvas.drawPath(path, paint);
        }
    }
}
