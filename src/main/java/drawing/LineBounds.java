/*
 * Holds a clip rectangle and clips segments against it in place. update rewrites the two PointF
 * objects the caller passes, so callers must pass points they own. The rectangle is kept by
 * reference, so changes to it apply to later calls.
 */
package drawing;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Clips a line segment to a rectangle, so a line annotation draws only the part inside its view.
 */
public final class LineBounds {

    public final RectF bounds;

    public LineBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * Moves the segment's ends onto the bounds where it leaves them (Liang-Barsky); a segment
     * wholly outside is left as it is.
     */
    public void update(PointF start, PointF end) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        // For each edge (left, right, top, bottom), p is the segment's motion toward the outside
        // of that edge and q is the distance from start to that edge.
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {start.x - bounds.left, bounds.right - start.x, start.y - bounds.top, bounds.bottom - start.y};
        float t0 = 0f;
        float t1 = 1f;
        for (int i = 0; i < 4; i++) {
            // A zero p means the segment runs parallel to that edge; if start lies outside the
            // edge (q < 0), the whole segment does too.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return;
                }
            } else {
                float t = q[i] / p[i];
                // A negative p means the segment enters across that edge, which raises t0; a
                // positive p means it leaves, which lowers t1.
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
            }
        }
        if (t0 > t1) {
            return;
        }
        // start is copied first because start.set changes it before end is computed.
        float x0 = start.x;
        float y0 = start.y;
        // Example: bounds 0 to 10 and a segment from x -5 to 15: dx=20, t0=0.25 and t1=0.75, so
        // the ends become x 0 and x 10.
        start.set(x0 + t0 * dx, y0 + t0 * dy);
        end.set(x0 + t1 * dx, y0 + t1 * dy);
    }
}
