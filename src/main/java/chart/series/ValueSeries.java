/*
 * An XY series with a list of secondary values.
 */
package chart.series;

import range.RangeList;

public interface ValueSeries extends XySeries {
    RangeList getSecondaryValues();
}
