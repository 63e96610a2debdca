/*
 * Hit-testing helpers in screen pixels: an inclusive rectangle test and distances to points and
 * segments, all in float.
 */
package geometry;

/**
 * Distances and containment in screen coordinates.
 */
public final class GeometryUtil {

    /** The edges count as inside. */
    public static boolean isPointInRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /** Distance from (x, y) to the segment from (x1, y1) to (x2, y2). */
    public static float distanceToSegment(float x, float y, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        // t projects the point onto the line and is clamped to 0..1, so beyond an end the distance
        // is measured to that end. A zero-length segment uses its start point. Example: the point
        // (5,5) and the segment (0,0)-(10,0) give t=0.5 and a distance of 5.
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / lengthSquared));
        return (float) Math.hypot(x - (x1 + t * dx), y - (y1 + t * dy));
    }

    /** Distance from (x, y) to the vertical segment from (x1, y1) to (x2, y2). */
    public static float distanceToVerticalLine(float x, float y, float x1, float y1, float x2, float y2) {
        // This uses the general segment formula, so it gives the correct distance for any segment,
        // vertical or not.
        return distanceToSegment(x, y, x1, y1, x2, y2);
    }

    /** Distance between two points. */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private GeometryUtil() {
    }
}
