/*
 * Range list that can export its values as a float array.
 */
package range;

public interface FloatRangeList extends RangeList {

    float[] toFloatArray();
}
