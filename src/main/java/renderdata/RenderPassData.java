/*
 * Holds the x and y CoordinateCalculator of one pass; both are null until setCoordinateCalculators
 * runs, and updateCoordinates does nothing here unless a subclass overrides it.
 */
package renderdata;

import coordinates.CoordinateCalculator;

/**
 * What one draw of a series computed: the coordinate calculators of its axes.
 */
public class RenderPassData {

    protected CoordinateCalculator xCalculator;
    protected CoordinateCalculator yCalculator;

    public void setCoordinateCalculators(CoordinateCalculator x, CoordinateCalculator y) {
        xCalculator = x;
        yCalculator = y;
    }

    public CoordinateCalculator getXCoordinateCalculator() {
        return xCalculator;
    }

    public CoordinateCalculator getYCoordinateCalculator() {
        return yCalculator;
    }

    /**
     * Both getter pairs read the same two fields, so either name gives the same calculator.
     */
    public CoordinateCalculator getXCalculator() {
        return xCalculator;
    }

    public CoordinateCalculator getYCalculator() {
        return yCalculator;
    }

    /** Works out the pixel coordinates of the first pointCount points from their values. */
    public void updateCoordinates(int pointCount) {
    }
}
