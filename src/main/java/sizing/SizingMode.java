/*
 * Enum of the two ways a size value can be read; it holds no numbers itself.
 */
package sizing;

/**
 * How a size of a chart part is given: Absolute in pixels, Relative as a share of the chart.
 */
public enum SizingMode {
    Absolute,
    Relative
}
