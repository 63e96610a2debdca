/*
 * Adds y coordinates and the data values behind the points; updateCoordinates turns the first
 * pointCount value pairs into pixels through the two calculators.
 */
package renderdata;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

import range.IntegerRange;

/**
 * Drawn points with their y coordinates.
 */
public class XyRenderPassData extends PointRenderPassData implements dj.d_2 {

    public final FloatValues yCoords = new FloatValues();

    /** The data values of the points drawn, and the range of their indexes in the data series. */
    public final DoubleValues xValues = new DoubleValues();
    public final DoubleValues yValues = new DoubleValues();
    /**
     * It starts as (0, -1), an end below its start, until a pass assigns a range.
     */
    public IntegerRange indexRange = new IntegerRange(0, -1);

    /** The number of points drawn. */
    @Override
    public int y3() {
        return xValues.size();
    }

    @Override
    public void updateCoordinates(int pointCount) {
        // Sizing first keeps each set index in range; pointCount must not exceed the value lists,
        // and both calculators must already be set.
        xCoords.setSize(pointCount);
        yCoords.setSize(pointCount);
        for (int i = 0; i < pointCount; i++) {
            xCoords.set(i, xCalculator.getCoordinate(xValues.get(i)));
            yCoords.set(i, yCalculator.getCoordinate(yValues.get(i)));
        }
    }

    /** Whether the chart is drawn with its x axis vertical. */
    public boolean verticalChart;

    public boolean isVerticalChart() {
        return verticalChart;
    }
}
