/*
 * Range list that can export its values as a long array.
 */
package range;

public interface LongArrayRangeList extends RangeList {

    long[] toLongArray();
}
