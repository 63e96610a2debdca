/*
 * An abstract List<Date> that stores each date as its getTime() milliseconds in a long array, with
 * count marking the used prefix; subclasses handle appends, inserts, removals and element access.
 * Dates are turned into longs on the way in and back into new Date objects on the way out, so the
 * list never keeps a caller's Date instance. Min/max queries run SciListUtil's long routines into
 * a LongMinMaxHolder and then pass the results to the callback wrapped as Dates. DateItemIterator
 * walks the list with a modCount check. Parcelling writes count, capacity and the full long array.
 */
package com.ixvevio.data.model;

import android.os.Parcel;

import sdk.internal.core.utility.Guard;
import sdk.internal.core.utility.IterableUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Base class for array based java list wrapper. Implementations must define their own append and
 * insert methods as well as methods for adding ranges.
 */
public abstract class SciListBaseDate implements ISciListDate {

    /**
     * Lets IterableUtil.toArray build a Date[] from an iterable that is not a collection.
     */
    public final Class<Date> elementType;
    /**
     * Milliseconds from Date.getTime(); data.length is the capacity and only the first count slots
     * are list values.
     */
    public long[] data;
    public int count;
    /**
     * Iterators compare against this to detect changes made outside them.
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
    public SciListBaseDate(int capacity) {
        // Zero is allowed and gives an empty long array.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }
        data = allocate(capacity);
        elementType = Date.class;
    }

    private static long[] unboxArray(Date[] array) {
        Guard.notNull(array, "array");
        long[] result = new long[array.length];
        int i = 0;
        for(Date value : array) {
            // A null Date in the array fails on getTime() with a NullPointerException.
            result[i++] = value.getTime();
        }
        return result;
    }

    private long[] copyToArray(Collection<? extends Date> collection) {
        Guard.notNull(collection, "collection");
        // Built with allocate, so a subclass's allocate also serves this temporary array.
        long[] result = allocate(collection.size());
        int i = 0;
        for(Date value : collection) {
            result[i++] = value.getTime();
        }
        return result;
    }

    /**
     * Accepts index == count so that inserts can append at the end.
     */
    private void checkIndex(int index) {
        if ((index < 0) || (index > count)) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    private void checkElementIndex(int index) {
        // A single range test, unlike checkIndex: with count 4, indexes 0 to 3 pass and 4 fails.
        if ((index < 0) || (index >= count)) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    public long[] allocate(int capacity) {
        return new long[capacity];
    }

    @Override
    public Date getMinValue() {
        // Scans data over [0, count) directly and wraps the long result in a new Date.
        return new Date(SciListUtil.instance().minLong(data, 0, count));
    }

    @Override
    public Date getMaxValue() {
        return new Date(SciListUtil.instance().maxLong(data, 0, count));
    }

    @Override
    public void getMinMaxInRange(int startIndex, int endIndex, ElementAction<Date> callback) {
        MinMaxHolder<Long> holder = new LongMinMaxHolder();
        // The holder collects the long extremes from getData() over the given range, and the
        // callback then gets them as two new Date objects, min first.
        SciListUtil.instance().minMaxLong(getData(), startIndex, endIndex, holder);
        callback.execute(new Date(holder.getMin().longValue()), new Date(holder.getMax().longValue()));
    }

    @Override
    public void getMinMaxInRangeSecondary(int startIndex, int endIndex, ElementAction<Date> callback) {
        MinMaxHolder<Long> holder = new LongMinMaxHolder();
        // The same as getMinMaxInRange, but using SciListUtil's secondary long routine.
        SciListUtil.instance().minMaxLongSecondary(getData(), startIndex, endIndex, holder);
        callback.execute(new Date(holder.getMin().longValue()), new Date(holder.getMax().longValue()));
    }

    @Override
    public boolean addAllFrom(Iterable<Date> iterable) {
        Guard.notNull(iterable, "iterable");
        // An iterable that is not a collection becomes a Date[] first, and unboxArray then turns
        // it into milliseconds.
        if (iterable instanceof Collection) {
            return addAll((Collection) iterable);
        } else {
            long[] array = unboxArray(IterableUtil.toArray(iterable, elementType));
            return appendArray(array, array.length);
        }
    }

    @Override
    public boolean insertAllFrom(int index, Iterable<Date> iterable) {
        // Checked up front; addAll(int, Collection) repeats the check on the collection path.
        checkIndex(index);
        Guard.notNull(iterable, "iterable");
        if (iterable instanceof Collection) {
            return addAll(index, (Collection) iterable);
        } else {
            long[] array = unboxArray(IterableUtil.toArray(iterable, elementType));
            return insertArray(index, array, array.length);
        }
    }

    @Override
    public void getMinMax(ElementAction<Date> callback) {
        MinMaxHolder<Long> holder = new LongMinMaxHolder();
        // Covers the whole used prefix of data and does not go through getData().
        SciListUtil.instance().minMaxLong(data, 0, count, holder);
        callback.execute(new Date(holder.getMin().longValue()), new Date(holder.getMax().longValue()));
    }

    @Override
    public boolean addAll(Collection<? extends Date> collection) {
        long[] array = copyToArray(collection);
        return appendArray(array, array.length);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Date> collection) {
        checkIndex(index);
        long[] array = copyToArray(collection);
        return insertArray(index, array, array.length);
    }

    @Override
    public boolean add(Date object) {
        // Nulls are rejected because a null Date has no time to store.
        Guard.notNull(object, "object");
        return appendValue(object.getTime());
    }

    @Override
    public void add(int index, Date object) {
        Guard.notNull(object, "object");
        checkIndex(index);
        insertValue(index, object.getTime());
    }

    /**
     * The base class relies on data and count for all reads, so implementations must keep them
     * current; callers here pass array.length as count.
     */
    public abstract boolean appendValue(long object);

    public abstract boolean appendArray(long[] array, int count);

    public abstract boolean insertValue(int index, long object);

    public abstract boolean insertArray(int index, long[] array, int count);

    @Override
    public boolean contains(Object object) {
        // Two distinct Date objects with the same getTime() match, because indexOf compares
        // milliseconds.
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
    public Date get(int index) {
        checkElementIndex(index);
        // A new Date is built on each call, so changing the returned object never changes the
        // stored value.
        long value = getUnchecked(index);
        return new Date(value);
    }

    public abstract long getUnchecked(int index);

    public long[] getBackingArray(boolean applyRebase) {
        // applyRebase is ignored in this base version.
        return data;
    }

    @Override
    public final long[] getData() {
        return getBackingArray(true);
    }

    @Override
    public int indexOf(Object object) {
        // Arguments that are not Dates, such as a Long holding the same millisecond value, give
        // -1.
        if (object == null || !(object instanceof Date)) {
            return -1;
        }
        long value = ((Date) object).getTime();
        for (int i = 0; i < count; i++) {
            long valueAt = getUnchecked(i);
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
    public Iterator<Date> iterator() {
        return new DateItemIterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object == null || !(object instanceof Date)) {
            return -1;
        }
        long value = ((Date) object).getTime();
        // Walks from the end, so the highest matching index wins.
        for (int i = count - 1; i >= 0; i--) {
            long valueAt = getUnchecked(i);
            if (value == valueAt) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Date> listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Date> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        // A null argument throws here, although indexOf alone would return -1; only the first
        // matching millisecond value is removed.
        Guard.notNull(object, "object");
        int index = indexOf(object);
        if (index != -1) {
            removeRange(index, 1);
            return true;
        }
        return false;
    }

    @Override
    public Date remove(int index) {
        checkElementIndex(index);
        // Captured before removeRange, so the returned Date reflects the removed slot.
        long result = getUnchecked(index);
        removeRange(index, 1);
        return new Date(result);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Guard.notNull(collection, "collection");
        boolean result = false;
        for (Date object : this) {
            // Membership uses the collection's own contains with a newly built Date;
            // remove(Object) then drops the first entry with the same milliseconds.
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
        for (Date object : this) {
            if (!collection.contains(object)) {
                remove(object);
                result = true;
            }
        }
        return result;
    }

    @Override
    public Date set(int index, Date object) {
        Guard.notNull(object, "object");
        checkElementIndex(index);
        // The long result of setUnchecked is wrapped in a new Date.
        long value = setUnchecked(index, object.getTime());
        return new Date(value);
    }

    public abstract long setUnchecked(int index, long value);

    @Override
    public int size() {
        return count;
    }

    @Override
    public List<Date> subList(int start, int end) {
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
        if (array.length < count) {
            // An array that is too short is replaced by a new one of the same component type and
            // length count; otherwise values are written from index 0.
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
        parcel.writeInt(count);
        // Writes count, capacity, then every slot of data, unused ones included; reading back
        // needs this order.
        parcel.writeInt(data.length);
        parcel.writeLongArray(data);
    }

    public class DateItemIterator implements Iterator<Date> {

        private int expectedModCount;
        /**
         * The values left to return; the next index is count - remaining.
         */
        private int remaining;
        /**
         * -1 until next() returns something, and again after each remove().
         */
        private int lastIndex;

        private DateItemIterator() {
            expectedModCount = modCount;
            remaining = count;
            lastIndex = -1;
        }

        @Override
        public Date next() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (remaining == 0) {
                throw new NoSuchElementException();
            }
            // Example: with count 2, remaining goes 2 then 1, and the indexes are 0 then 1.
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
            // If removeRange lowers count by one, count - remaining still names the next
            // unreturned element after this removal.
            SciListBaseDate.this.remove(lastIndex);
            lastIndex = -1;
            // Matching expectedModCount to the incremented modCount lets iteration continue after
            // this iterator's own removal.
            expectedModCount = ++modCount;
        }
    }
}
