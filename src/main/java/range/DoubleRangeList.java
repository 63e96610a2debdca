/*
 * Range list that can export its values as a double array.
 */
package range;

public interface DoubleRangeList extends RangeList {

    double[] toDoubleArray();
}
