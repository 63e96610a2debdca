/*
 * Stores shorts in a primitive array but exposes them through the boxed Short list interface
 * ISciListShort. Public methods check nulls and indices and unbox incoming collections or
 * iterables into plain short arrays. They then hand storage changes to abstract hooks (addItem,
 * insert, addArray, insertArray, removeRange, setValue, valueAt) that subclasses implement over
 * the shared array and count fields. Min/max queries pass the backing array to SciListUtil
 * together with either 0..count or a caller's range. Iteration goes through ElementIterator, which
 * throws when modCount no longer matches the value it captured.
 */
package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IterableUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class SciListBaseShort implements ISciListShort {

    /**
     * Backing storage whose length is the capacity; only slots 0..count-1 hold elements, which is
     * why the min/max and search methods stop at count.
     */
    public short[] array;
    /**
     * Number of live elements; every index check and scan bound uses this value, not array.length.
     */
    public int count;

    /**
     * ElementIterator compares this with its captured value to detect a modification made outside
     * the iterator.
     */
    public transient int modCount;

    /**
     * Passed to IterableUtil.toArray so a plain Iterable can be turned into a Short[] of the right
     * component type.
     */
    public final Class<Short> elementType;
    {
        elementType = Short.class;
    }

    /**
     * Zero is accepted and gives an empty backing array. Because allocate is overridable and
     * called here, a subclass override runs before that subclass's own fields are initialised.
     */
    public SciListBaseShort(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity" + " < 0");
        }
        this.array = allocate(capacity);
    }

    public short[] allocate(int capacity) {
        return new short[capacity];
    }

    /**
     * A null element makes auto-unboxing throw NullPointerException partway through the copy.
     */
    private short[] unboxArray(Short[] array) {
        Guard.notNull(array, "array");
        short[] result = new short[array.length];

        int resultIndex = 0;
        for (Short element : array) {
            result[resultIndex++] = element;
        }

        return result;
    }

    /**
     * The result is sized from collection.size() before iterating, so the collection's size must
     * match what its iterator returns.
     */
    private short[] unboxCollection(Collection<? extends Short> collection) {
        Guard.notNull(collection, "collection");
        short[] result = allocate(collection.size());

        int index = 0;
        for (Short element : collection) {
            result[index++] = element;
        }

        return result;
    }

    private void checkIndex(int index) {
        // Accepts index == count so insertion can append at the end; get, set and remove use
        // checkElementIndex instead.
        if (index < 0 || index > ((int)(count))) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    /**
     * Valid range is 0..count-1; with count 3, index 3 is rejected here but would pass checkIndex.
     */
    private void checkElementIndex(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    @Override
    public final short[] getData() {
        return getInternalArray(true);
    }

    /**
     * Ignores the flag and returns the live array, so callers of getData see slots past count and
     * their writes change the list directly.
     */
    public short[] getInternalArray(boolean mustReturnCompactArray) {
        return this.array;
    }

    @Override
    public Short getMaxValue() {
        return SciListUtil.getInstance().getMaximum(array, 0, count);
    }

    @Override
    public Short getMinValue() {
        return SciListUtil.getInstance().getMinimum(array, 0, count);
    }

    /**
     * The value is read before removeRange shifts the remaining elements down over it.
     */
    @Override
    public Short remove(int index) {
        checkElementIndex(index);
        short data = valueAt(index);
        removeRange(index, 1);
        return data;
    }

    public abstract void removeRange(int start, int count);

    @Override
    public Short set(int index, Short object) {
        Guard.notNull(object, "object");
        checkElementIndex(index);
        return setValue(index, object);
    }

    public abstract short setValue(int index, short value);

    @Override
    public void getMinMaxInRange(int startIndex, int endIndex, ElementAction<Short> action) {
        // Uses the full backing array from getData, and the range is not checked against count
        // here.
        final short[] data = getData();
        SciListUtil.getInstance().findMinMax(data, startIndex, endIndex, action);
    }

    @Override
    public boolean addAllFrom(Iterable<Short> iterable) {
        Guard.notNull(iterable, "iterable");
        // A Collection goes straight to addAll and skips building the intermediate Short[].
        if (iterable instanceof Collection<?>) {
            @SuppressWarnings("unchecked")
            Collection<? extends Short> collection = (Collection<? extends Short>) iterable;
            return addAll(collection);
        }

        Short[] array = IterableUtil.toArray(iterable, elementType);

        final short[] dataArray = unboxArray(array);
        return addArray(dataArray, dataArray.length);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Short> collection) {
        // index == count is allowed, so this appends at the end.
        checkIndex(index);

        final short[] array = unboxCollection(collection);
        return insertArray(index, array, array.length);
    }

    @Override
    public boolean addAll(Collection<? extends Short> collection) {
        final short[] array = unboxCollection(collection);
        return addArray(array, array.length);
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object o : collection) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void add(int index, Short object) {
        Guard.notNull(object, "object");
        checkIndex(index);
        insert(index, object);
    }

    @Override
    public int indexOf(Object object) {
        // Only Short instances can match: Integer 5 returns -1 even if the list holds the short 5.
        if (object != null && object instanceof Short) {
            final short value = (Short) object;
            for (int i = 0; i < count; i++) {
                if (value == valueAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public Iterator<Short> iterator() {
        return new ElementIterator();
    }

    @Override
    public boolean add(Short object) {
        Guard.notNull(object, "object");
        return addItem(object);
    }

    public abstract boolean insertArray(int position, short[] array, int length);

    @Override
    public void getMinMax(ElementAction<Short> action) {
        SciListUtil.getInstance().findMinMax(array, 0, count, action);
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null && object instanceof Short) {
            final short value = (Short) object;
            // Scans from the end, so for [4, 7, 4] and 4 it returns 2, while indexOf returns 0.
            for (int i = count - 1; i >= 0; i--) {
                if (value == valueAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Short> listIterator() {
        // Both listIterator overloads and subList throw, so callers needing them must use get/set
        // by index.
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Short> listIterator(int location) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean addArray(short[] array, int size);

    public abstract boolean insert(int index, short item);

    public abstract boolean addItem(short object);

    @Override
    public void getMinMaxInRangeSecondary(int startIndex, int endIndex, ElementAction<Short> action) {
        final short[] data = getData();
        SciListUtil.getInstance().findMinMaxSecondary(data, startIndex, endIndex, action);
    }

    @Override
    public boolean remove(Object object) {
        Guard.notNull(object, "object");
        final int index = indexOf(object);
        if (index != -1) {
            removeRange(index, 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        boolean didChange = false;
        // Each element found in the collection is passed to remove(Object), which removes its
        // first occurrence, and didChange is set.
        for (Short s : this) {
            if (collection.contains(s)) {
                remove(s); didChange = true;
            }
        }
        return didChange;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        boolean didChange = false;
        for (Short s : this) {
            if (!collection.contains(s)) {
                remove(s); didChange = true;
            }
        }
        return didChange;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public List<Short> subList(int start, int end) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // Each element is boxed through get, so the result holds Short objects.
        Object[] result = new Object[count];
        for (int i = 0, size = count; i < size; ++i) {
            result[i] = get(i);
        }
        return result;
    }

    @Override
    public <E> E[] toArray(E[] array) {
        // A too-small array is replaced by a new one of the same component type with exactly count
        // slots. A larger array is filled from index 0 and keeps its values past count.
        if (array.length < count) {
            Class<?> ct = array.getClass().getComponentType();
            @SuppressWarnings("unchecked")
            E[] newArray = (E[]) Array.newInstance(ct, count);
            array = newArray;
        }
        for (int i = 0, size = count; i < size; ++i) {
            @SuppressWarnings("unchecked")
            E v = (E) get(i);
            array[i] = v;
        }
        return array;
    }

    @Override
    public boolean insertAllFrom(int index, Iterable<Short> iterable) {
        // The index is checked before the null guard, so a bad index is reported even when
        // iterable is null.
        checkIndex(index);

        Guard.notNull(iterable, "iterable");
        if (iterable instanceof Collection<?>) {
            @SuppressWarnings("unchecked")
            Collection<? extends Short> collection = (Collection<? extends Short>) iterable;
            return addAll(index, collection);
        }

        Short[] array = IterableUtil.toArray(iterable, elementType);

        final short[] dataArray = unboxArray(array);
        return insertArray(index, dataArray, dataArray.length);
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The parcel layout is count, capacity, then capacity ints, one per slot. Each short is
        // sign-extended, so -3 is written as int -3.
        out.writeInt(count);

        final int size = array.length;
        out.writeInt(size);
        final int[] array = new int[size];
        for (int i = 0; i < size; ++i) {
            array[i] = this.array[i];
        }
        out.writeIntArray(array);
    }

    @Override
    public Short get(int index) {
        checkElementIndex(index);
        return valueAt(index);
    }

    public abstract short valueAt(int index);

    /**
     * Captures modCount and count when it is created. It walks indices upward by deriving each
     * index from the number of elements still remaining.
     */
    public class ElementIterator implements Iterator<Short> {

        private int expectedModCount = modCount;

        private int remaining = count;

        private int lastIndex = -1;

        private ElementIterator() {
        }

        public Short next() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            } else if (remaining == 0) {
                throw new NoSuchElementException();
            }
            // Turns the remaining count into an index: with count 4 and remaining 4 this yields
            // index 0 and leaves remaining at 3.
            lastIndex = count - remaining--;
            return get(lastIndex);
        }

        public boolean hasNext() {
            return remaining != 0;
        }

        /**
         * Needs a preceding next(). It resets lastIndex so a second call throws, and it bumps
         * modCount and updates its own snapshot so only other iterators become stale.
         */
        public void remove() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (lastIndex < 0) {
                throw new IllegalStateException();
            }

            SciListBaseShort.this.remove(lastIndex);
            lastIndex = -1;
            expectedModCount = ++modCount;
        }
    }
}
