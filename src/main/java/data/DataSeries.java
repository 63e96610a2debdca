/*
 * Gives label code one view of a series' x values. of returns a DataSeries unchanged. Any other
 * object must be a chart.series.XySeries, which of wraps in an adapter that reads the series'
 * values and count on every call.
 */
package data;

import numerics.ValueConverter;
import range.IndexedRangeList;

/**
 * The x values of a series, with the converter that turns them into doubles.
 */
public interface DataSeries {

    IndexedRangeList getXValues();

    ValueConverter getXConverter();

    int getCount();

    /** The x values of a series' data as the label providers read them, for a data series of either kind. */
    static DataSeries of(Object series) {
        if (series instanceof DataSeries) {
            return (DataSeries) series;
        }
        // Any other type throws ClassCastException here. A null series passes the cast and fails
        // only when one of the adapter's methods is called.
        final chart.series.XySeries xy = (chart.series.XySeries) series;
        return new DataSeries() {
            @Override
            public IndexedRangeList getXValues() {
                return xy.getValues();
            }

            @Override
            public ValueConverter getXConverter() {
                return value -> utils.FloatUtil.toDouble(value);
            }

            @Override
            public int getCount() {
                return xy.getCount();
            }
        };
    }
}
