/*
 * Passes the typed x and y classes to XyDataSeries through raw Class casts, so TX and TY are
 * checked only at this constructor.
 */
package data;

import chart.series.XyDataSeries;

/**
 * An x-y data series typed by its x and y value classes.
 */
public class XyDataSeriesImpl<TX extends Comparable, TY extends Comparable> extends XyDataSeries implements EditableXyDataSeries {

    public XyDataSeriesImpl(Class<TX> xType, Class<TY> yType) {
        super((Class) xType, (Class) yType);
    }
}
