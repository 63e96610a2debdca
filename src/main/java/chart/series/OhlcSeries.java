/*
 * A series with open, close, high and low value lists.
 */
package chart.series;

import range.RangeList;

public interface OhlcSeries extends XySeries {
    RangeList getOpenValues();

    RangeList getCloseValues();

    RangeList getHighValues();

    RangeList getLowValues();
}
