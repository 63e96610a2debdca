package data;

import chart.series.MutableXySeries;

/**
 * An x-y data series that points are appended to.
 */
public interface EditableXyDataSeries extends MutableXySeries {
}
