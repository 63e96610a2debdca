/*
 * Receives range changes; BaseRange passes 0 for both bounds, 1 for max and 2 for min.
 */
package range;

public interface RangeObserver {

    void onRangeChanged(Comparable oldMin, Comparable oldMax, Comparable newMin, Comparable newMax, int minOrMax);
}
