/*
 * Callback with the changed series and an int change flag.
 */
package chart.series;

public interface SeriesObserver {
    void onSeriesChanged(DataSeries series, int flags);
}
