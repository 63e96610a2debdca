/*
 * List of comparable values that can also be parcelled, with bulk appends and inserts, copying to
 * and from a range, and filling of value arrays.
 */
package range;

import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

public interface RangeList extends List<Comparable>, Parcelable {

    boolean appendAll(Iterable array);

    void copyRangesFrom(int sourceOffset, int length, Range range);

    void copyRangesTo(int sourceOffset, int length, Range range);

    void addRange(Range range);

    void fillValues(DoubleValues xValues, IntegerValues yValues);

    Comparable getFirstValue();

    Comparable getLastValue();

    boolean insertAll(int index, Iterable array);
}
