/*
 * Range list that can export its values as a short array.
 */
package range;

public interface ShortRangeList extends RangeList {

    short[] toShortArray();
}
