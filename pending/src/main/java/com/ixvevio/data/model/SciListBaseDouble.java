/*
 * Holds a list of primitive doubles in the public values array, where count says how many leading
 * slots are in use, and exposes them through boxed List-style methods. The public methods check
 * indexes and null arguments, unbox a Double or a whole collection into a double array, and pass
 * the work to the abstract insertValue, addValue, insertArray, addArray, removeRange, getValue and
 * replaceAt that a subclass supplies. The min/max methods hand the backing array to SciListUtil.
 * writeToParcel writes count, capacity and the array, in that order. modCount is shared with the
 * inner Itr, which compares it to detect changes it did not make itself.
 */
package com.ixvevio.data.model;

import android.os.Parcel;

import shared.core.base.utility.Checks;
import shared.core.base.utility.Converter;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class SciListBaseDouble implements ISciListDouble
{
    /**
     * Class token passed to Converter.toTypedArray when addAllFrom or insertAllFrom receives an
     * Iterable that is not a Collection.
     */
    public final Class<Double> elementType;

    /**
     * Compared by Itr against the value it captured at creation; Itr.remove increments it itself,
     * and it is transient so Java serialization leaves it out.
     */
    public transient int modCount;

    /**
     * Only indexes 0 to count - 1 hold elements; slots from count up to values.length are spare
     * capacity.
     */
    public double[] values;
    public int count;

    /**
     * Allocates minSize slots through createArray while count stays 0, so a new list is empty
     * whatever its capacity; a negative size is rejected before anything is allocated.
     */
    public SciListBaseDouble(int minSize)
    {
        if (minSize < 0)
        {
            throw new IllegalArgumentException("capacity < 0");
        }

        values = createArray(minSize);
        elementType = Double.class;
    }

    /**
     * Overridable allocator; collectionToPrimitives goes through it, while toPrimitives allocates
     * its array directly.
     */
    public double[] createArray(int size)
    {
        return new double[size];
    }

    /**
     * Unboxes the array built by Converter one entry at a time; a null entry throws
     * NullPointerException during unboxing.
     */
    private double[] toPrimitives(Double[] array)
    {
        Checks.notNull(array, "array");

        final double[] out = new double[array.length];
        int j = 0;
        for (double item : array)
        {
            out[j++] = item;
        }

        return out;
    }

    /**
     * The result is sized from collection.size() before iterating, then filled in iteration order;
     * a null element throws NullPointerException when it is unboxed.
     */
    private double[] collectionToPrimitives(Collection<? extends Double> collection)
    {
        Checks.notNull(collection, "collection");

        double[] out = createArray(collection.size());
        int i = 0;
        for (Double item : collection)
        {
            out[i++] = item;
        }

        return out;
    }

    @Override
    public final double[] getData()
    {
        return getArrayInternal(true);
    }

    /**
     * Here the flag is ignored and the live backing array is returned, not a copy, so callers of
     * getData see the storage itself, spare slots past count included.
     */
    public double[] getArrayInternal(boolean forceArrayCopy)
    {
        return values;
    }

    /**
     * Accepts 0 through count inclusive because inserting at count appends; with count 3, index 3
     * passes and 4 throws.
     */
    private void checkIndex(int index)
    {
        if (index < 0 || index > count)
        {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    /**
     * Accepts 0 through count - 1, the positions of existing elements.
     */
    private void checkElementIndex(int index)
    {
        if (index < 0 || index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    /**
     * No file descriptors or other special objects are written by writeToParcel, so no content
     * flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Checked against insertion bounds rather than element bounds; the boolean returned by
     * insertValue is discarded.
     */
    public void add(int location, Double object)
    {
        Checks.notNull(object, "object");
        checkIndex(location);
        insertValue(location, object);
    }

    public abstract boolean insertValue(int location, double object);

    public abstract boolean addValue(double element);

    public boolean add(Double object)
    {
        Checks.notNull(object, "object");
        return addValue(object);
    }

    public abstract boolean insertArray(int location, double[] array, int length);

    public abstract boolean addArray(double[] objects, int length);

    public boolean addAll(int location, Collection<? extends Double> collection)
    {
        checkIndex(location);
        final double[] array = collectionToPrimitives(collection);
        return insertArray(location, array, array.length);
    }

    public boolean addAll(Collection<? extends Double> collection)
    {
        final double[] array = collectionToPrimitives(collection);
        return addArray(array, array.length);
    }

    /**
     * remove(int), remove(Object) and Itr.remove all call this with length 1.
     */
    public abstract void removeRange(int start, int length);

    public abstract double getValue(int i);

    public boolean contains(Object object)
    {
        return indexOf(object) != -1;
    }

    public boolean containsAll(Collection<?> collection)
    {
        for (Object o : collection)
        {
            if (!contains(o))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public Double get(int i)
    {
        // The index is validated against count first, so getValue is only reached from here with 0
        // to count - 1.
        checkElementIndex(i);
        return getValue(i);
    }

    @Override
    public void getMinMax(ElementAction<Double> action)
    {
        // Covers only the used part, 0 to count, of the backing array, whereas the ranged variants
        // pass the caller's start and end straight to SciListUtil.
        SciListUtil.getInstance().forEach(values, 0, count, action);
    }

    @Override
    public void getMinMaxInRange(int start, int end, ElementAction<Double> action)
    {
        final double[] data = getData();
        SciListUtil.getInstance().forEach(data, start, end, action);
    }

    @Override
    public void getMinMaxInRangeSecondary(int start, int end, ElementAction<Double> action)
    {
        final double[] data = getData();
        SciListUtil.getInstance().forEachSecondary(data, start, end, action);
    }

    @Override
    public Double getMaxValue()
    {
        return SciListUtil.getInstance().max(values, 0, count);
    }

    @Override
    public Double getMinValue()
    {
        return SciListUtil.getInstance().min(values, 0, count);
    }

    /**
     * Matching uses primitive ==, so NaN is never found and 0.0 matches -0.0; null or a non-Double
     * such as Integer 1 returns -1 without scanning.
     */
    public int indexOf(Object object)
    {
        if (object != null)
        {
            if (object instanceof Double)
            {
                double o = (Double) object;
                for (int i = 0; i < count; i++)
                {
                    if (o == getValue(i))
                    {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public boolean isEmpty()
    {
        return count == 0;
    }

    public Iterator<Double> iterator()
    {
        return new Itr();
    }

    /**
     * Same matching rules as indexOf, but scanning from count - 1 down to 0 so the last match is
     * returned.
     */
    public int lastIndexOf(Object object)
    {
        if (object != null)
        {
            if(object instanceof Double)
            {
                double o = (Double) object;
                for (int i = count - 1; i >= 0; i--)
                {
                    if (o == getValue(i))
                    {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public ListIterator<Double> listIterator()
    {
        throw new UnsupportedOperationException();
    }

    public ListIterator<Double> listIterator(int location)
    {
        throw new UnsupportedOperationException();
    }

    public Double remove(int location)
    {
        checkElementIndex(location);

        // Read before removeRange, because afterwards this slot holds the following element.
        final double val = getValue(location);
        removeRange(location, 1);

        return val;
    }

    /**
     * Only the first match from indexOf is removed, so [2.0, 2.0] becomes [2.0]; the argument goes
     * through Checks.notNull before any search.
     */
    public boolean remove(Object object)
    {
        Checks.notNull(object, "object");
        final int index = indexOf(object);
        if (index != -1)
        {
            removeRange(index, 1);
            return true;
        }
        return false;
    }

    /**
     * Walks the list with Itr while removing through remove(Object), which drops the first equal
     * value in the list rather than the iterator's current position.
     */
    public boolean removeAll(Collection<?> collection)
    {
        Checks.notNull(collection, "collection");
        boolean result = false;
        for (Double o : this)
        {
            if (collection.contains(o))
            {
                remove(o);
                result = true;
            }
        }
        return result;
    }

    /**
     * Mirror of removeAll: each element missing from collection is removed through remove(Object).
     */
    public boolean retainAll(Collection<?> collection)
    {
        Checks.notNull(collection, "collection");
        boolean result = false;
        for (Double o : this)
        {
            if (!collection.contains(o))
            {
                remove(o);
                result = true;
            }
        }
        return result;
    }

    /**
     * Null is checked before the index; the result is whatever replaceAt returns, boxed.
     */
    public Double set(int location, Double object)
    {
        Checks.notNull(object, "object");

        checkElementIndex(location);

        return replaceAt(location, object);
    }

    public abstract double replaceAt(int location, double object);

    public int size()
    {
        return count;
    }

    public List<Double> subList(int start, int end)
    {
        throw new UnsupportedOperationException();
    }

    public Object[] toArray()
    {
        final int size = count;
        final Object[] array = new Object[size];

        for (int i = 0; i < size; i++)
        {
            array[i] = this.get(i);
        }
        return array;
    }

    /**
     * Fills contents in place when it has at least count slots, leaving entries past count
     * unchanged; otherwise makes a new array of the same component type with exactly count slots.
     * Each element is stored as a Double, so an incompatible component type raises
     * ArrayStoreException.
     */
    @SuppressWarnings("unchecked")
    public <E> E[] toArray(E[] contents)
    {
        int size = count;
        if (contents.length < size)
        {
            @SuppressWarnings("rawtypes")
			final Class ct = contents.getClass().getComponentType();
            contents = (E[]) Array.newInstance(ct, size);
        }
        for (int i = 0; i < size; i++)
        {
            contents[i] = (E) (Object) this.get(i);
        }
        return contents;
    }

    @Override
    public boolean addAllFrom(Iterable<Double> iterable)
    {
        Checks.notNull(iterable, "iterable");

        final boolean result;

        // A Collection goes through addAll, which sizes its buffer from size(); any other Iterable
        // is first gathered by Converter into a Double array and then unboxed.
        if(iterable instanceof Collection)
        {
            result = addAll((Collection<Double>)iterable);
        }
        else
        {
            final double[] array = toPrimitives(Converter.toTypedArray(iterable, elementType));
            result = this.addArray(array, array.length);
        }

        return result;
    }

    @Override
    public boolean insertAllFrom(int location, Iterable<Double> iterable)
    {
        // Unlike addAllFrom, the location is validated before the null check on iterable.
        checkIndex(location);

        Checks.notNull(iterable, "iterable");

        final boolean result;

        if(iterable instanceof Collection)
        {
            result = addAll(location, (Collection<Double>)iterable);
        }
        else
        {
            final double[] array = toPrimitives(Converter.toTypedArray(iterable, elementType));
            result = this.insertArray(location, array, array.length);
        }

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written as count, capacity, then the whole backing array including the spare slots; a
        // reader must read them back in this order.
        dest.writeInt(count);
        dest.writeInt(values.length);
        dest.writeDoubleArray(values);
    }

    /**
     * Derives each next position as count - remaining: with count 3 it returns indexes 0, 1, 2
     * while remaining falls 3, 2, 1, 0.
     */
    public class Itr implements Iterator<Double>
    {
        /**
         * Captured when the iterator is created; any later difference from modCount makes next and
         * remove throw ConcurrentModificationException.
         */
        private int expectedModCount = modCount;
        private int remaining = count;
        private int lastReturned = -1;

        private Itr()
        {
        }

        @Override
        public Double next()
        {
            if (modCount != expectedModCount)
            {
                throw new ConcurrentModificationException();
            }

            if (remaining == 0)
            {
                throw new NoSuchElementException();
            }

            lastReturned = count - remaining;
            --remaining;
            return get(lastReturned);
        }

        @Override
        public boolean hasNext()
        {
            return remaining != 0;
        }

        @Override
        public void remove()
        {
            if (modCount != expectedModCount)
            {
                throw new ConcurrentModificationException();
            }

            // lastReturned is -1 before the first next and after each remove, so every remove must
            // follow a fresh next.
            if (lastReturned < 0)
            {
                throw new IllegalStateException();
            }

            SciListBaseDouble.this.remove(lastReturned);
            lastReturned = -1;
            // Incrementing modCount and resyncing expectedModCount lets this iterator continue,
            // while any other iterator holding the older count fails on its next call.
            ++modCount;
            expectedModCount = modCount;
        }
    }
}
