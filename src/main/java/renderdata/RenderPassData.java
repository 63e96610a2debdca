package renderdata;

import coordinates.CoordinateCalculator;

/**
 * What one draw of a series computed: the coordinate calculators of its axes.
 */
public class RenderPassData {

    private CoordinateCalculator xCalculator;
    private CoordinateCalculator yCalculator;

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
}
