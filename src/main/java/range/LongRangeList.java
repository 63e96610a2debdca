/*
 * Range list that can export its values as a long array.
 */
package range;

public interface LongRangeList extends RangeList {

    long[] toLongArray();
}
