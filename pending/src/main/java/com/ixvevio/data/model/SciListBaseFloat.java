/*
 * Stores float elements in the public values array, where count marks how many leading slots are
 * live, and offers them through boxed Float List-style operations. Each public mutator checks its
 * index or null argument, unboxes its input, whether a single value or a whole collection turned
 * into a float array, and delegates to abstract hooks such as insertArray, removeRange and
 * replaceAt that a subclass implements. The getMin/Max methods pass the backing array to
 * SciListUtil, and writeToParcel emits count, capacity and the array. The inner Itr reads the
 * outer count and shares modCount with the list so it can notice changes it did not make.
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

public abstract class SciListBaseFloat implements ISciListFloat
{
    /**
     * Passed to Converter.toTypedArray to build a Float array when an Iterable that is not a
     * Collection is added or inserted.
     */
    public final Class<Float> elementType;

    /**
     * Shared with Itr, which increments it on its own removals; being transient, it is skipped by
     * Java serialization.
     */
    public transient int modCount;

    /**
     * Entries at index count and beyond are spare capacity, not elements.
     */
    public float[] values;
    public int count;

    /**
     * Allocates minSize slots up front but leaves count at 0; a negative size throws before
     * allocation.
     */
    public SciListBaseFloat(int minSize)
    {
        if (minSize < 0)
        {
            throw new IllegalArgumentException("capacity < 0");
        }

        values = createArray(minSize);
        elementType = Float.class;
    }

    /**
     * Public and overridable; used by the constructor and collectionToPrimitives, but not by
     * toPrimitives.
     */
    public float[] createArray(int size)
    {
        return new float[size];
    }

    /**
     * Each Float is unboxed into the loop variable, so a null entry throws NullPointerException.
     */
    private float[] toPrimitives(Float[] array)
    {
        Checks.notNull(array, "array");

        final float[] out = new float[array.length];
        int j = 0;
        for (float item : array)
        {
            out[j++] = item;
        }

        return out;
    }

    /**
     * Array length comes from collection.size() taken before iteration; a null element fails with
     * NullPointerException on unboxing.
     */
    private float[] collectionToPrimitives(Collection<? extends Float> collection)
    {
        Checks.notNull(collection, "collection");

        float[] out = createArray(collection.size());
        int i = 0;
        for (Float item : collection)
        {
            out[i++] = item;
        }

        return out;
    }

    @Override
    public final float[] getData()
    {
        return getArrayInternal(true);
    }

    /**
     * The flag has no effect here and the live array is returned, so getData exposes the storage
     * itself, not a snapshot.
     */
    public float[] getArrayInternal(boolean forceArrayCopy)
    {
        return values;
    }

    /**
     * Allows count itself as an insert position meaning append; with count 2, indexes 0, 1 and 2
     * pass.
     */
    private void checkIndex(int index)
    {
        if (index < 0 || index > count)
        {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The insertion-bound check is used here, and the boolean from insertValue is dropped.
     */
    public void add(int location, Float object)
    {
        Checks.notNull(object, "object");
        checkIndex(location);
        insertValue(location, object);
    }

    public abstract boolean insertValue(int location, float object);

    public abstract boolean addValue(float element);

    public boolean add(Float object)
    {
        Checks.notNull(object, "object");
        return addValue(object);
    }

    public abstract boolean insertArray(int location, float[] array, int length);

    public abstract boolean addArray(float[] objects, int length);

    public boolean addAll(int location, Collection<? extends Float> collection)
    {
        checkIndex(location);
        final float[] array = collectionToPrimitives(collection);
        return insertArray(location, array, array.length);
    }

    public boolean addAll(Collection<? extends Float> collection)
    {
        final float[] array = collectionToPrimitives(collection);
        return addArray(array, array.length);
    }

    /**
     * Every single-element removal in this class calls this with length 1.
     */
    public abstract void removeRange(int start, int length);

    public abstract float getValue(int i);

    public boolean contains(Object object)
    {
        return indexOf(object) != -1;
    }

    /**
     * An empty collection returns true, since the loop never runs.
     */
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

    /**
     * Element bound: 0 through count - 1, so with count 2, index 2 throws.
     */
    private void checkElementIndex(int index)
    {
        if (index < 0 || index >= count)
        {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
        }
    }

    @Override
    public Float get(int i)
    {
        checkElementIndex(i);
        return getValue(i);
    }

    /**
     * Limited to the used range 0 to count; the ranged variants forward the caller's start and end
     * to SciListUtil as given.
     */
    @Override
    public void getMinMax(ElementAction<Float> action)
    {
        SciListUtil.getInstance().forEach(values, 0, count, action);
    }

    @Override
    public void getMinMaxInRange(int start, int end, ElementAction<Float> action)
    {
        final float[] data = getData();
        SciListUtil.getInstance().forEach(data, start, end, action);
    }

    @Override
    public void getMinMaxInRangeSecondary(int start, int end, ElementAction<Float> action)
    {
        final float[] data = getData();
        SciListUtil.getInstance().forEachSecondary(data, start, end, action);
    }

    @Override
    public Float getMaxValue()
    {
        return SciListUtil.getInstance().max(values, 0, count);
    }

    @Override
    public Float getMinValue()
    {
        return SciListUtil.getInstance().min(values, 0, count);
    }

    /**
     * Uses float ==, so NaN never matches and -0.0f equals 0.0f; null or a non-Float such as a
     * Double returns -1.
     */
    public int indexOf(Object object)
    {
        if (object != null)
        {
            if (object instanceof Float)
            {
                float o = (Float) object;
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

    public Iterator<Float> iterator()
    {
        return new Itr();
    }

    /**
     * Same rules as indexOf, scanning from the end so the highest matching index wins.
     */
    public int lastIndexOf(Object object)
    {
        if (object != null)
        {
            if(object instanceof Float)
            {
                float o = (Float) object;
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

    public ListIterator<Float> listIterator()
    {
        throw new UnsupportedOperationException();
    }

    public ListIterator<Float> listIterator(int location)
    {
        throw new UnsupportedOperationException();
    }

    public Float remove(int location)
    {
        checkElementIndex(location);

        // Captured before removeRange, which shifts the next element into this slot.
        final float val = getValue(location);
        removeRange(location, 1);

        return val;
    }

    /**
     * Removes just the first equal value, so [1.5, 1.5] becomes [1.5].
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
     * Iterates through Itr and removes via remove(Object), which takes out the first equal value
     * in the list, not necessarily the current position.
     */
    public boolean removeAll(Collection<?> collection)
    {
        Checks.notNull(collection, "collection");
        boolean result = false;
        for (Float o : this)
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
     * Elements not contained in collection are removed the same way as in removeAll.
     */
    public boolean retainAll(Collection<?> collection)
    {
        Checks.notNull(collection, "collection");
        boolean result = false;
        for (Float o : this)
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
     * Null check runs before the index check; the boxed result of replaceAt is returned unchanged.
     */
    public Float set(int location, Float object)
    {
        Checks.notNull(object, "object");

        checkElementIndex(location);

        return replaceAt(location, object);
    }

    public abstract float replaceAt(int location, float object);

    public int size()
    {
        return count;
    }

    public List<Float> subList(int start, int end)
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
     * Reuses contents when it has at least count slots, leaving later entries as they were;
     * otherwise allocates a new array of its component type sized exactly count.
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
    public boolean addAllFrom(Iterable<Float> iterable)
    {
        Checks.notNull(iterable, "iterable");

        final boolean result;

        // Collections are unboxed through collectionToPrimitives via addAll; other iterables are
        // first materialized by Converter.
        if(iterable instanceof Collection)
        {
            result = addAll((Collection<Float>)iterable);
        }
        else
        {
            final float[] array = toPrimitives(Converter.toTypedArray(iterable, elementType));
            result = this.addArray(array, array.length);
        }

        return result;
    }

    @Override
    public boolean insertAllFrom(int location, Iterable<Float> iterable)
    {
        // The location is checked before iterable is checked for null.
        checkIndex(location);

        Checks.notNull(iterable, "iterable");

        final boolean result;

        if(iterable instanceof Collection)
        {
            result = addAll(location, (Collection<Float>)iterable);
        }
        else
        {
            final float[] array = toPrimitives(Converter.toTypedArray(iterable, elementType));
            result = this.insertArray(location, array, array.length);
        }

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is count, capacity, then the full backing array including spare slots; reading
        // must follow the same order.
        dest.writeInt(count);
        dest.writeInt(values.length);
        dest.writeFloatArray(values);
    }

    /**
     * Position of each next call is count - remaining; with count 2 it yields 0 then 1.
     */
    public class Itr implements Iterator<Float>
    {
        /**
         * Set once at construction; a later mismatch with modCount makes next or remove throw
         * ConcurrentModificationException.
         */
        private int expectedModCount = modCount;
        private int remaining = count;
        private int lastReturned = -1;

        private Itr()
        {
        }

        @Override
        public Float next()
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

            // Rejects a remove with no preceding next, or a second remove after one next.
            if (lastReturned < 0)
            {
                throw new IllegalStateException();
            }

            SciListBaseFloat.this.remove(lastReturned);
            lastReturned = -1;
            // Resyncing after the increment keeps this iterator usable, while other iterators
            // still holding the old value fail on their next call.
            ++modCount;
            expectedModCount = modCount;
        }
    }
}
