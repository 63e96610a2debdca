/*
 * Scans the pixel x coordinates one by one for the smallest distance to x.
 */
package chart.interaction;

import com.ixvevio.core.model.FloatValues;

/**
 * Finds the drawn point of a series nearest to a pixel x coordinate.
 */
public class NearestPointProvider {

    /** The index among the coordinates of the one nearest to x, or -1 when there is none. */
    public int findNearest(FloatValues xCoords, float x) {
        int nearest = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < xCoords.size(); i++) {
            float distance = Math.abs(xCoords.get(i) - x);
            // The strict comparison keeps the first index on a tie: with coordinates 10 and 20 and
            // x at 15, the result is 0.
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
