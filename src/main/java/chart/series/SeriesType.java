/*
 * Kinds of series that getSeriesType reports.
 */
package chart.series;

public enum SeriesType {
    Xy,
    Xyy,
    Xyz,
    Hl,
    Ohlc,
    Heatmap;
}
