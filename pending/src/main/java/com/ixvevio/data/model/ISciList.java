/*
 * A List of Comparable values that is also Parcelable. It adds min/max queries over the whole list
 * or an index range, reported through an ElementAction callback. It also adds bulk add and insert
 * from any Iterable, and copying into DoubleValues with x indices.
 */
package com.ixvevio.data.model;

import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.List;

public interface ISciList<T extends Comparable<T>> extends List<T>, Parcelable {

    T getMinValue();

    T getMaxValue();

    void getMinMaxInRange(int startIndex, int endIndex, ElementAction<T> callback);

    void getMinMaxInRangeSecondary(int startIndex, int endIndex, ElementAction<T> callback);

    boolean addAllFrom(Iterable<T> iterable);

    boolean insertAllFrom(int index, Iterable<T> iterable);

    void copyToValues(DoubleValues values, IntegerValues xIndices);

    void getMinMax(ElementAction<T> callback);
}
