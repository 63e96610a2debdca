/*
 * Hit-tests chart views by first carrying a point between views through their window locations,
 * then testing it against the target view's own width and height. mapPoint does the carrying as a
 * pure translation by the difference of the two views' top-left window positions. When a host is
 * not a View, no mapping happens and the coordinates are taken as already local.
 */
package utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import app.disposable.Touchable;
import app.disposable.ViewLayout;

/**
 * Hit tests of the views of a chart (surface, layers, annotations, labels), and points moved
 * between their coordinates by where the views lie in their window.
 */
public final class HitTestUtils {

    private HitTestUtils() {
    }

    /**
     * Moves point from the coordinates of self into those of relativeTo, and tells whether it then
     * lies inside relativeTo.
     */
    public static boolean hitTest(Touchable self, PointF point, Touchable relativeTo) {
        // mapPoint changes the caller's point in place, so afterwards it holds relativeTo's
        // coordinates, not self's.
        mapPoint(self.getView(), point, relativeTo.getView());
        return relativeTo.containsPoint(point.x, point.y);
    }

    public static boolean containsPoint(Touchable self, float x, float y) {
        return isPointInside(self.getView(), x, y);
    }

    /** Whether a point given in the coordinates of host lies inside view. */
    public static boolean hitTest(View view, float x, float y, ViewLayout host) {
        PointF point = new PointF(x, y);
        if (host instanceof View) {
            mapPoint((View) host, point, view);
        }
        return isPointInside(view, point.x, point.y);
    }

    /** Whether a point given in the coordinates of touchable's view lies inside view. */
    public static boolean hitTestTouchable(View view, float x, float y, Touchable touchable) {
        PointF point = new PointF(x, y);
        mapPoint(touchable.getView(), point, view);
        return isPointInside(view, point.x, point.y);
    }

    public static boolean isPointInside(View view, float x, float y) {
        // Bounds are half-open: a 100-wide view accepts x from 0 up to but not including 100.
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    /** The bounds of view in the coordinates of host (its own when host is no view). */
    public static void getBounds(View view, ViewLayout host, RectF bounds) {
        PointF origin = new PointF(0, 0);
        if (host instanceof View) {
            // Mapping view's origin into host gives view's top-left in host coordinates; view at
            // window x 50 and host at 20 gives 30.
            mapPoint(view, origin, (View) host);
        }
        bounds.set(origin.x, origin.y, origin.x + view.getWidth(), origin.y + view.getHeight());
    }

    /** Moves point from the coordinates of from into those of to. */
    public static void mapPoint(View from, PointF point, View to) {
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        from.getLocationInWindow(fromLocation);
        to.getLocationInWindow(toLocation);
        // From at window (40, 100) and to at (10, 60) shift by (30, 40), so point (5, 5) becomes
        // (35, 45).
        point.offset(fromLocation[0] - toLocation[0], fromLocation[1] - toLocation[1]);
    }
}
