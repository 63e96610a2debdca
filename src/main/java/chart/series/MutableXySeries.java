/*
 * An XY series that accepts single x/y points.
 */
package chart.series;

public interface MutableXySeries extends ValueSeries, XySeries {
    void append(Comparable xValue, Comparable yValue);
}
