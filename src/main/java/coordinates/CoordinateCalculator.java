/*
 * getCoordinate maps a data value to a pixel and getDataValue maps a pixel back, both within the
 * current viewport.
 */
package coordinates;

/**
 * Turns data values into pixel coordinates along one axis for one render pass.
 */
public interface CoordinateCalculator {

    float getCoordinate(double value);

    double getDataValue(float coordinate);

    /** True when the axis counts data indices instead of data values. */
    boolean isCategoryAxis();

    /** The length in pixels of the axis's viewport. */
    float getViewportSize();
}
