/*
 * Implements the shared List<Integer> behaviour for a list that keeps its values in a primitive
 * int array. Storage changes are left to subclasses through the abstract hooks insertValue,
 * appendValue, insertArray, appendArray, valueAt, replaceAt and removeRange. The public List
 * methods reject nulls, check bounds, and unbox arguments before calling those hooks. Collections
 * and other iterables are first copied into an int array. The items array and count are shared
 * state: count is the logical size, while items may be longer. Min/max queries hand the raw array
 * to SciListUtil, and the nested iterator walks by position, using modCount to notice outside
 * changes.
 */
package com.ixvevio.data.model;

import android.os.Parcel;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import shared.core.common.utility.Guard;
import shared.core.common.utility.IterableUtil;

public abstract class SciListBaseInteger implements ISciListInteger {
    /**
     * Backing store: its length is the capacity, and only the first count slots hold list values,
     * with the rest spare room.
     */
    public int[] items;
    /**
     * Logical size; every bounds check and scan loop in this class stops at count, never at
     * items.length.
     */
    public int count;
    /**
     * IntegerIterator compares this against its own snapshot to detect changes made outside it,
     * and its own remove bumps the value so it can keep going.
     */
    public transient int modCount;

    /**
     * Class token handed to IterableUtil.toArray when a non-collection iterable must be turned
     * into an Integer array.
     */
    public final Class<Integer> type;

    public SciListBaseInteger(int initialCapacity) {
        super();

        // Zero is accepted and gives an empty backing array; only negative sizes are rejected.
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }

        // Goes through the overridable allocate so a subclass decides what array it starts with.
        this.items = allocate(initialCapacity);

        this.type = Integer.class;
    }

    private int[] toIntArray(Integer[] array) {
        Guard.notNull(array, "array");
        
        int[] result = new int[array.length];
        
        int i = 0;
        // Each element is auto-unboxed into its int slot, so the result keeps the input's length
        // and order.
        for (int item : array) {
            result[i++] = item;
        }
        
        return result;
    }

    private int[] copyFromCollection(Collection<? extends Integer> collection) {
        Guard.notNull(collection, "collection");
        
        // Sized exactly to the collection, so the array.length the callers pass on equals the
        // number of elements copied.
        int[] result = allocate(collection.size());
        
        int index = 0;
        for (int item : collection) {
            result[index++] = item;
        }
        
        return result;
    }

    // accepts index == count as well
    private void checkIndex(int index) {
        // Guards insertion positions, where index == count means the end: with count 3 the values
        // 0 to 3 pass.
        if (index < 0 || index > count) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    private void checkElementIndex(int index) {
        // Guards reads, replacements and removals, which need an existing element: with count 3
        // only 0 to 2 pass.
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    /**
     * The public methods below do null and bounds checks before calling these hooks, apart from
     * the append forms, which take no index.
     */
    public abstract boolean insertValue(int index, int value);

    public abstract boolean appendValue(int value);

    public abstract boolean insertArray(int index, int[] values, int count);

    public abstract boolean appendArray(int[] values, int count);

    public abstract int valueAt(int index);

    public abstract int replaceAt(int index, int value);

    public abstract void removeRange(int start, int count);

    /**
     * The base version ignores the flag and hands back the live items array, spare capacity past
     * count included.
     */
    public int[] getBackingArray(boolean copyData) {
        return items;
    }

    @Override
    public final int[] getData() {
        // Final, so every getData call goes through getBackingArray with copyData true and
        // subclasses alone choose what comes back.
        return getBackingArray(true);
    }

    public int[] allocate(int capacity) {
        return new int[capacity];
    }

    @Override
    public void getMinMax(ElementAction<Integer> action) {
        // Scans only the used part of items, 0 up to count, and reports through the action
        // callback.
        SciListUtil.instance().getMinMax(items, 0, count, action);
    }

    @Override
    public void getMinMaxInRange(int start, int end, ElementAction<Integer> action) {
        // Start and end are passed on exactly as the caller gave them.
        final int[] array = getData();
        SciListUtil.instance().getMinMax(array, start, end, action);
    }

    @Override
    public void getMinMaxInRangeSecondary(int start, int end, ElementAction<Integer> action) {
        final int[] array = getData();
        SciListUtil.instance().getMinMaxSecondary(array, start, end, action);
    }

    @Override
    public Integer getMinValue() {
        return SciListUtil.instance().getMinimum(items, 0, count);
    }

    @Override
    public Integer getMaxValue() {
        return SciListUtil.instance().getMaximum(items, 0, count);
    }

    @Override
    public void add(int index, Integer object) {
        // Null is rejected because the value is unboxed into a primitive slot.
        Guard.notNull(object, "object");

        checkIndex(index);

        // The result of insertValue is dropped because List.add(int, E) returns nothing.
        insertValue(index, object);
    }

    @Override
    public boolean add(Integer object) {
        Guard.notNull(object, "object");

        return appendValue(object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Integer> collection) {
        // Checked before copying, so a bad position fails before the collection is touched.
        checkIndex(index);

        int[] array = copyFromCollection(collection);
        return insertArray(index, array, array.length);
    }

    @Override
    public boolean addAll(Collection<? extends Integer> collection) {
        int[] array = copyFromCollection(collection);
        return appendArray(array, array.length);
    }

    @Override
    public boolean addAllFrom(Iterable<Integer> iterable) {
        Guard.notNull(iterable, "iterable");

        // Collections go through addAll, which copies by size in one pass; other iterables are
        // gathered into an Integer array by IterableUtil and then unboxed.
        if (iterable instanceof Collection) {
            return addAll((Collection<? extends Integer>) iterable);
        } else {
            int[] array = toIntArray(IterableUtil.toArray(iterable, type));
            return appendArray(array, array.length);
        }
    }

    @Override
    public boolean insertAllFrom(int index, Iterable<Integer> iterable) {
        // The index is checked before the null guard, so a bad index together with a null iterable
        // reports the index error.
        checkIndex(index);

        Guard.notNull(iterable, "iterable");

        if (iterable instanceof Collection) {
            return addAll(index, (Collection<? extends Integer>) iterable);
        } else {
            int[] array = toIntArray(IterableUtil.toArray(iterable, type));
            return insertArray(index, array, array.length);
        }
    }

    @Override
    public boolean contains(Object object) {
        // Only Integer arguments can match, so contains(5L) on a list holding 5 is false because a
        // Long is not an Integer.
        return indexOf(object) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object o : collection) {
            if (!contains(o))
                return false;
        }
        
        return true;
    }

    @Override
    public Integer get(int index) {
        checkElementIndex(index);

        return valueAt(index);
    }

    @Override
    public int indexOf(Object object) {
        // Null or non-Integer arguments skip the scan and return -1.
        if (object != null && object instanceof Integer) {
            int value = (int) object;

            // A forward scan through valueAt returns the first match; lastIndexOf scans the same
            // range backwards.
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
    public Iterator<Integer> iterator() {
        return new IntegerIterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null && object instanceof Integer) {
            int value = (int) object;

            for (int i = count - 1; i >= 0; i--) {
                if (value == valueAt(i)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public ListIterator<Integer> listIterator() {
        // No list iterator or sublist is offered; iterator() is the only traversal.
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Integer> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer remove(int index) {
        checkElementIndex(index);

        // Read before removeRange so the removed value can still be returned.
        int oldValue = valueAt(index);

        removeRange(index, 1);

        return oldValue;
    }

    @Override
    public boolean remove(Object object) {
        Guard.notNull(object, "object");

        // Only the first occurrence goes: a list 4, 7, 4 becomes 7, 4 after remove of Integer 4.
        int idx = indexOf(object);

        if (idx != -1) {
            removeRange(idx, 1);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        
        boolean modified = false;

        // item is an Integer, so remove(item) resolves to remove(Object) and deletes the first
        // element equal to it, not necessarily the one at the current position.
        for (Integer item : this) {
            if (collection.contains(item)) {
                remove(item);
                modified = true;
            }
        }
        
        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        
        boolean modified = false;

        for (Integer item : this) {
            if (!collection.contains(item)) {
                remove(item);
                modified = true;
            }
        }
        
        return modified;
    }

    @Override
    public Integer set(int index, Integer object) {
        Guard.notNull(object, "object");

        checkElementIndex(index);

        // Returns whatever replaceAt returns for that slot.
        return replaceAt(index, object);
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        int size = count;

        Object[] result = new Object[size];
        
        for (int i = 0; i < size; i++) {
            result[i] = get(i);
        }
        
        return result;
    }

    @Override
    public <E> E[] toArray(E[] array) {
        // A too-small array is replaced by a new one of the same component type sized exactly
        // count; a large enough one is filled from index 0, and its slots past count are left as
        // they were.
        if (array.length < count) {
            Class<?> ct = array.getClass().getComponentType();
            array = (E[]) Array.newInstance(ct, count);
        }

        int size = count;
        for (int i = 0; i < size; i++) {
            array[i] = (E) get(i);
        }
        
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is logical count, capacity, then the whole items array including spare slots, so a
        // reader must take them in the same order.
        dest.writeInt(count);

        dest.writeInt(items.length);
        dest.writeIntArray(items);
    }

    public class IntegerIterator implements Iterator<Integer> {
        /**
         * expectedModCount is the modCount seen at creation, remaining counts elements not yet
         * returned, and lastReturned is the index of the last next() result, or -1 when remove is
         * not allowed.
         */
        private int expectedModCount;
        private int remaining;
        private int lastReturned;

        private IntegerIterator() {
            this.expectedModCount = modCount;
            this.remaining = count;
            this.lastReturned = -1;
        }

        @Override
        public Integer next() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();

            int remaining = this.remaining;
            if (remaining == 0)
                throw new NoSuchElementException();

            // Derived from the current count: with count 5 and remaining 5 the call reads index 0,
            // and with remaining 3 it reads index 2.
            int index = lastReturned = count - remaining;

            this.remaining = remaining - 1;

            return get(index);
        }

        @Override
        public boolean hasNext() {
            return remaining != 0;
        }

        @Override
        public void remove() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();

            int index = lastReturned;
            if (index < 0)
                throw new IllegalStateException();

            // The outer remove shifts later elements down while remaining stays put, so the next
            // count - remaining lands on the shifted element: count 5, after next at 0 remaining
            // is 4, removal makes count 4, and the next call reads 4 - 4 = 0.
            SciListBaseInteger.this.remove(index);

            // Reset so a second remove without a next in between throws IllegalStateException.
            lastReturned = -1;
            // Bumps the shared counter and resyncs this snapshot, so this iterator continues while
            // another iterator over the same list fails on its next call.
            expectedModCount = ++modCount;
        }
    }
}
