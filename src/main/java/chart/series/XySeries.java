/*
 * A series whose x values are kept in an IndexedRangeList.
 */
package chart.series;

import range.IndexedRangeList;

public interface XySeries extends DataSeries {
    IndexedRangeList getValues();
}
