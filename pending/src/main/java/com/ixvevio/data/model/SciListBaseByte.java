/*
 * An abstract List<Byte> over a primitive byte array: data holds the values, count says how many
 * slots are in use, and subclasses supply the storage changes (append, insert, removeRange,
 * getUnchecked, setUnchecked). The base class turns the List and ISciList contracts into those
 * calls. It checks indexes, rejects nulls, unboxes collections and iterables into byte arrays,
 * scans for indexOf and contains, and passes min/max work to SciListUtil over the [0, count)
 * prefix or a given range. ByteItemIterator checks modCount to detect outside changes. Parcelling
 * writes count, capacity and the whole array.
 */
package com.ixvevio.data.model;

import android.os.Parcel;

import sdk.internal.core.utility.Guard;
import sdk.internal.core.utility.IterableUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Base class for array based java list wrapper. Implementations must define their own append and
 * insert methods as well as methods for adding ranges.
 */
public abstract class SciListBaseByte implements ISciListByte {

    /**
     * Passed to IterableUtil.toArray so that iterables which are not collections come back as a
     * Byte[].
     */
    public final Class<Byte> elementType;
    /**
     * Capacity is data.length; only indexes below count hold list values.
     */
    public byte[] data;
    public int count;
    /**
     * Iterators take a snapshot of this at creation and compare against it on every next() and
     * remove().
     */
    public transient int modCount;

    /**
     * Creates a list with an underlying data array containing space for
     * {@code capacity} elements.
     *
     * @param capacity The number of elements the data array can hold.
     * @exception IllegalArgumentException when the capacity is {@code < 0}.
     * @see Collection
     * @see List
     */
    public SciListBaseByte(int capacity) {
        // A capacity of zero is allowed and gives an empty array.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }
        data = allocate(capacity);
        elementType = Byte.class;
    }

    private static byte[] unboxArray(Byte[] array) {
        Guard.notNull(array, "array");
        byte[] result = new byte[array.length];
        int i = 0;
        for(Byte value : array) {
            // A null element fails here with a NullPointerException from unboxing.
            result[i++] = value;
        }
        return result;
    }

    private byte[] copyToArray(Collection<? extends Byte> collection) {
        Guard.notNull(collection, "collection");
        // Uses allocate, so a subclass override of allocate also applies to this temporary copy.
        byte[] result = allocate(collection.size());
        int i = 0;
        for(Byte value : collection) {
            result[i++] = value;
        }
        return result;
    }

    /**
     * Accepts index == count so that inserts can append at the end; get, set and remove reject it.
     */
    private void checkIndex(int index) {
        if ((index < 0) || (index > count)) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    private void checkElementIndex(int index) {
        // Rejects index == count first, then checkIndex rejects negative and larger values; with
        // count 4, index 4 fails here and index 5 or -1 fails in checkIndex.
        if (index == count) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
        checkIndex(index);
    }

    public byte[] allocate(int capacity) {
        return new byte[capacity];
    }

    @Override
    public Byte getMinValue() {
        // Works on data directly over [0, count), not through getData, so an override of
        // getBackingArray does not affect it.
        return SciListUtil.instance().minByte(data, 0, count);
    }

    @Override
    public Byte getMaxValue() {
        return SciListUtil.instance().maxByte(data, 0, count);
    }

    @Override
    public void getMinMaxInRange(int startIndex, int endIndex, ElementAction<Byte> callback) {
        // Unlike getMinMax, this reads through getData(), so a subclass's getBackingArray(true)
        // supplies the array; the range bounds go to SciListUtil as given.
        SciListUtil.instance().minMaxByte(getData(), startIndex, endIndex, callback);
    }

    @Override
    public void getMinMaxInRangeSecondary(int startIndex, int endIndex, ElementAction<Byte> callback) {
        SciListUtil.instance().minMaxByteSecondary(getData(), startIndex, endIndex, callback);
    }

    @Override
    public boolean addAllFrom(Iterable<Byte> iterable) {
        Guard.notNull(iterable, "iterable");
        // A Collection takes the addAll path, which copies in one pass sized by size(); any other
        // iterable is first boxed into a Byte[] and then unboxed.
        if (iterable instanceof Collection) {
            return addAll((Collection) iterable);
        } else {
            byte[] array = unboxArray(IterableUtil.toArray(iterable, elementType));
            return appendArray(array, array.length);
        }
    }

    @Override
    public boolean insertAllFrom(int index, Iterable<Byte> iterable) {
        // The index is checked before the null test, and the collection path checks it again in
        // addAll(int, Collection).
        checkIndex(index);
        Guard.notNull(iterable, "iterable");
        if (iterable instanceof Collection) {
            return addAll(index, (Collection) iterable);
        } else {
            byte[] array = unboxArray(IterableUtil.toArray(iterable, elementType));
            return insertArray(index, array, array.length);
        }
    }

    @Override
    public void getMinMax(ElementAction<Byte> callback) {
        SciListUtil.instance().minMaxByte(data, 0, count, callback);
    }

    @Override
    public boolean addAll(Collection<? extends Byte> collection) {
        byte[] array = copyToArray(collection);
        return appendArray(array, array.length);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Byte> collection) {
        checkIndex(index);
        byte[] array = copyToArray(collection);
        return insertArray(index, array, array.length);
    }

    @Override
    public boolean add(Byte object) {
        // Nulls are refused because the byte array cannot hold them.
        Guard.notNull(object, "object");
        return appendValue(object.byteValue());
    }

    @Override
    public void add(int index, Byte object) {
        Guard.notNull(object, "object");
        checkIndex(index);
        insertValue(index, object.byteValue());
    }

    /**
     * The base class reads data and count for every query, so implementations must keep both
     * current; callers here always pass array.length as count.
     */
    public abstract boolean appendValue(byte object);

    public abstract boolean appendArray(byte[] array, int count);

    public abstract boolean insertValue(int index, byte object);

    public abstract boolean insertArray(int index, byte[] array, int count);

    @Override
    public boolean contains(Object object) {
        // Matches by byte value only: an Integer 5 is not found even when byte 5 is stored,
        // because indexOf requires a Byte.
        return indexOf(object) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object object : collection) {
            if (!contains(object)) {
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
    public Byte get(int index) {
        checkElementIndex(index);
        // The primitive result of getUnchecked is boxed into a Byte.
        return getUnchecked(index);
    }

    public abstract byte getUnchecked(int index);

    public byte[] getBackingArray(boolean applyRebase) {
        // The flag is ignored here; subclasses may override this to return a different array.
        return data;
    }

    @Override
    public final byte[] getData() {
        // Always passes true to getBackingArray.
        return getBackingArray(true);
    }

    @Override
    public int indexOf(Object object) {
        if (object == null || !(object instanceof Byte)) {
            return -1;
        }
        byte value = (Byte) object;
        for (int i = 0; i < count; i++) {
            byte valueAt = getUnchecked(i);
            if (value == valueAt) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public Iterator<Byte> iterator() {
        return new ByteItemIterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object == null || !(object instanceof Byte)) {
            return -1;
        }
        byte value = (Byte) object;
        // Scans backwards, so the first match found has the highest index.
        for (int i = count - 1; i >= 0; i--) {
            byte valueAt = getUnchecked(i);
            if (value == valueAt) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Byte> listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Byte> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        // Unlike indexOf, a null argument throws instead of returning -1; only the first
        // occurrence is removed.
        Guard.notNull(object, "object");
        int index = indexOf(object);
        if (index != -1) {
            removeRange(index, 1);
            return true;
        }
        return false;
    }

    @Override
    public Byte remove(int index) {
        checkElementIndex(index);
        // Read before removeRange, so the returned value is the one that was at index.
        byte result = getUnchecked(index);
        removeRange(index, 1);
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        boolean result = false;
        for (Byte object : this) {
            // remove(Object) deletes the first occurrence of the value, found by a new indexOf
            // scan.
            if (collection.contains(object)) {
                remove(object);
                result = true;
            }
        }
        return result;
    }

    public abstract void removeRange(int location, int length);

    @Override
    public boolean retainAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        boolean result = false;
        for (Byte object : this) {
            if (!collection.contains(object)) {
                remove(object);
                result = true;
            }
        }
        return result;
    }

    @Override
    public Byte set(int index, Byte object) {
        Guard.notNull(object, "object");
        checkElementIndex(index);
        // Returns whatever setUnchecked reports, boxed.
        return setUnchecked(index, object);
    }

    public abstract byte setUnchecked(int index, byte value);

    @Override
    public int size() {
        return count;
    }

    @Override
    public List<Byte> subList(int start, int end) {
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
        // Example: passing new Byte[0] with count 3 gets a new Byte[3] back; an array that is long
        // enough is filled in place from index 0 and returned.
        if (array.length < count) {
            array = (E[]) Array.newInstance(
                    array.getClass().getComponentType(), count);
        }
        for (int i = 0; i < count; i++) {
            array[i] = (E) get(i);
        }
        return array;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is count, capacity, then all data.length bytes, including unused slots past
        // count; a reader must consume them in the same order.
        parcel.writeInt(count);
        parcel.writeInt(data.length);
        parcel.writeByteArray(data);
    }

    public class ByteItemIterator implements Iterator<Byte> {
        private int expectedModCount;
        /**
         * The number of values not yet returned; the next index is count - remaining.
         */
        private int remaining;
        /**
         * -1 means there is no returned element to remove.
         */
        private int lastIndex;

        private ByteItemIterator() {
            expectedModCount = modCount;
            remaining = count;
            lastIndex = -1;
        }

        @Override
        public Byte next() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (remaining == 0) {
                throw new NoSuchElementException();
            }
            // Example: with count 3, the indexes come out 0, 1, 2 as remaining falls 3, 2, 1.
            return get(lastIndex = (count - remaining--));
        }

        @Override
        public boolean hasNext() {
            return remaining != 0;
        }

        @Override
        public void remove() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (lastIndex < 0) {
                throw new IllegalStateException();
            }
            // If removeRange lowers count by one, count - remaining still points at the next
            // unreturned value: with count 3 after returning index 0, remaining is 2, count
            // becomes 2, and the next index is 0, the value that was at 1.
            SciListBaseByte.this.remove(lastIndex);
            lastIndex = -1;
            // Setting expectedModCount to the incremented modCount keeps this iterator's own
            // removal from failing the next check.
            expectedModCount = ++modCount;
        }
    }
}
