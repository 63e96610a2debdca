/*
 * Range list that can export its values as an int array.
 */
package range;

public interface IntegerRangeList extends RangeList {

    int[] toIntArray();
}
