/*
 * Dense means mode is not None and the inclusive index count exceeds 4 × pixelsPerPoint; 0..100
 * with 20 gives 101 > 80, so dense.
 */
package app.drawing;

import range.IntegerRange;

import rendering.RenderMode;

public class RenderUtil {
    public static boolean isDenseRange(RenderMode mode, IntegerRange range, int pixelsPerPoint) {
        int min = range.getMin();
        int max = range.getMax();

        return mode != RenderMode.None && max - min + 1 > 4 * pixelsPerPoint;
    }
}
