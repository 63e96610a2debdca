/*
 * Range list that can export its values as a byte array.
 */
package range;

public interface ByteRangeList extends RangeList {

    byte[] toByteArray();
}
