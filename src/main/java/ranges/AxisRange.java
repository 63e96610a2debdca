/*
 * Maps axis values to pixels; isHorizontal says which screen direction those pixels run.
 */
package ranges;

/**
 * An axis's visible range as annotations place values by it: the pixel of a value along the axis,
 * the pixels per unit, and the axis's direction.
 */
public interface AxisRange {

    boolean isHorizontal();

    float getPixelSize();

    float toPixel(double value);
}
