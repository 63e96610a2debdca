/*
 * Builds growable lists backed by primitive arrays for seven element types and hands them out
 * through a lookup keyed by class. create and createSmart find the ListCreator registered for the
 * requested class in the static map and ask it for a plain or smart list with the given starting
 * capacity. Each plain list keeps its elements in an inherited array with a live count. Each
 * change raises modCount, the array grows by doubling, and slots the list gives up are
 * zero-filled. Each smart list extends its plain list and re-derives two flags, sorted and
 * evenlySpaced, after every append or insert has landed in the array. It looks only at the new
 * block and its neighbours, never rescanning the list.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import shared.core.data.search.SearchMode;

/**
 * Holds no instance state: all access goes through the two static methods and the nested list
 * classes below, whose public constructors can also be called directly.
 */
public final class SciListFactory {
	
	// Element type -> creator of plain and smart lists for that type
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static final HashMap<Class<?>, ListCreator<?>> factories = new HashMap<Class<?>, ListCreator<?>>();
	
	/**
	 * Returns a plain list for exactly clazz with the given starting capacity. For an unregistered
	 * class, for example String.class, the lookup yields null and the method throws
	 * UnsupportedOperationException, whose message carries the class's simple name.
	 */
	public static <T extends Comparable<T>> ISciList<T> create(final Class<T> clazz, final int capacity)
	{
		// The unchecked cast holds because the static block pairs each Class key only with a
		// creator for that same element type.
		ListCreator<T> creator = (ListCreator<T>) factories.get(clazz);

		if (creator != null)
			return creator.create(capacity);
		else
			throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", clazz.getSimpleName()));
	}
	
	/**
	 * Same lookup as create, but the creator builds the smart variant. Its sorted and evenlySpaced
	 * flags start true and are kept current by its append and insert overrides. Unregistered
	 * classes throw the same way.
	 */
	public static <T extends Comparable<T>> ISmartList<T> createSmart(final Class<T> clazz, final int capacity)
	{
		ListCreator<T> creator = (ListCreator<T>) factories.get(clazz);

		if (creator != null)
			return creator.createSmart(capacity);
		else
			throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", clazz.getSimpleName()));
	}
	
	/**
	 * Registers one anonymous creator per supported element type; each passes capacity unchanged
	 * to the matching constructor, so the plain and smart variants of a type start from the same
	 * capacity.
	 */
	static
	{
		factories.put(Double.class, new ListCreator<Double>() {
			@Override
			public ISciList<Double> create(int capacity) {
				return new SciListDouble(capacity);
			}

			@Override
			public ISmartList<Double> createSmart(int capacity) {
				return new SmartSciListDouble(capacity);
			}
		});
		
		factories.put(Float.class, new ListCreator<Float>() {
			@Override
			public ISciList<Float> create(int capacity) {
				return new SciListFloat(capacity);
			}

			@Override
			public ISmartList<Float> createSmart(int capacity) {
				return new SmartSciListFloat(capacity);
			}
		});
		
		factories.put(Long.class, new ListCreator<Long>() {
			@Override
			public ISciList<Long> create(int capacity) {
				return new SciListLong(capacity);
			}

			@Override
			public ISmartList<Long> createSmart(int capacity) {
				return new SmartSciListLong(capacity);
			}
		});
		
		factories.put(Integer.class, new ListCreator<Integer>() {
			@Override
			public ISciList<Integer> create(int capacity) {
				return new SciListInteger(capacity);
			}

			@Override
			public ISmartList<Integer> createSmart(int capacity) {
				return new SmartSciListInteger(capacity);
			}
		});
		
		factories.put(Short.class, new ListCreator<Short>() {
			@Override
			public ISciList<Short> create(int capacity) {
				return new SciListShort(capacity);
			}

			@Override
			public ISmartList<Short> createSmart(int capacity) {
				return new SmartSciListShort(capacity);
			}
		});
		
		factories.put(Byte.class, new ListCreator<Byte>() {
			@Override
			public ISciList<Byte> create(int capacity) {
				return new SciListByte(capacity);
			}

			@Override
			public ISmartList<Byte> createSmart(int capacity) {
				return new SmartSciListByte(capacity);
			}
		});
		
		// Date lists hold their elements as long values in a long array, as SciListDate's own
		// methods show, so this creator pairs a Date-typed list with long storage.
		factories.put(Date.class, new ListCreator<Date>() {
			@Override
			public ISciList<Date> create(int capacity) {
				return new SciListDate(capacity);
			}

			@Override
			public ISmartList<Date> createSmart(int capacity) {
				return new SmartSciListDate(capacity);
			}
		});
	}
	
    /**
     * Plain double list built on SciListBaseDouble: the inherited values array keeps elements in
     * slots 0 to count - 1 with spare capacity after them, and the inherited modCount is raised by
     * each change. The mutators here do not compare index against count, so callers must pass
     * positions inside the list; only subList validates its arguments.
     */
    @SuppressWarnings("unused")
	static public class SciListDouble extends SciListBaseDouble {

        public SciListDouble(int capacity)
        {
            super(capacity);
        }

        /**
         * Copy constructor behind subList, where count is an end position, not a size. It builds a
         * list with capacity count - index, then copies values.length elements, the new array's
         * length, from list starting at index; subList(2, 5) calls this(3) and starts the copy at
         * element 2.
         */
        private SciListDouble(SciListDouble list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.values, index, values, 0, values.length);
        }

        /**
         * Replaces the backing array with a new one of length value that holds the first count
         * elements. Asking for less than count throws IllegalArgumentException, so live elements
         * are never cut off.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            // A request equal to count returns without reallocating, even when the current array
            // is longer than count.
            if (value == count)
                return;

            if (value > 0)
            {
                double[] items = createArray(value);
                if (count > 0)
                    System.arraycopy(values, 0, items, 0, count);
                values = items;
            }
            else
            {
                values = createArray(0);
            }
        }

        /**
         * Grows the array only when it is shorter than value. An empty array jumps to 4 slots and
         * any other doubles; if doubling still falls short, value itself is used. Length 8 asked
         * for 9 gives 16, and length 8 asked for 20 gives 20.
         */
        private void ensureCapacity(int value)
        {
            if (values.length < value)
            {
                int newCapacity = values.length == 0 ? 4 : values.length * 2;

                // If doubling overflows int into a negative number, this comparison also falls
                // back to value.
                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Removes length elements starting at index by sliding the tail left over them and zeroing
         * the freed slots. Trace with count 10 and removeRange(2, 3): count becomes 7, elements 5
         * to 9 move to 2 to 6, and slots 7 to 9 become 0.0. A length of zero or less changes
         * nothing, not even modCount.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                // count is lowered first, so count - index below is the number of elements that
                // followed the removed block.
                count -= length;

                // When the removed block reached the end of the list nothing follows it, so the
                // shift is skipped.
                if (index < count)
                    System.arraycopy(values, index + length, values, index, count - index);

                // Zeroing the slots the list gave up keeps the spare part of the array at 0.0,
                // which clear relies on when it zeroes only the live prefix.
                Arrays.fill(values, count, count + length, 0.0d);

                modCount++;
            }
        }

        /**
         * Overwrites one slot and returns its previous value. Only the array's own bounds check
         * applies, so an index between count and capacity is written without error and without
         * changing count.
         */
        @Override
        public double setUnchecked(int index, double item)
        {
            double oldValue = values[index];
            values[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes only the live prefix and bumps modCount only when there was something to clear,
         * so clearing an empty list leaves modCount unchanged.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(values, 0, count, 0.0d);
                count = 0;
                modCount++;
            }
        }

        /**
         * Gathers the elements at the positions listed in indexes into xValues as doubles, one
         * output slot per index, with the copying done by SciListUtil.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            // xValues is resized before its backing array is fetched, so the array handed to the
            // copy is the one in use after any reallocation setSize performs.
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedDouble(values, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Opens a gap of length slots at index and copies the first length entries of newItems
         * into it. Trace with count 5 and insertArray(1, {7, 8}, 2): capacity becomes at least 7,
         * elements 1 to 4 move to 3 to 6, slots 1 and 2 receive 7 and 8, and count becomes 7.
         * Returns true on every path that completes.
         */
        @Override
        public boolean insertArray(int index, double[] newItems, int length)
        {
            // Capacity is secured first because the shifted tail ends at count + length.
            ensureCapacity(count + length);
            // With index above count the copy length is negative and System.arraycopy throws,
            // leaving count and modCount unchanged.
            System.arraycopy(values, index, values, index + length, count - index);
            System.arraycopy(newItems, 0, values, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Copies the first length entries of newItems after the last element; growth happens first
         * so the copy fits, and the method returns true.
         */
        @Override
        public boolean appendArray(double[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, values, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Grows only when the array is exactly full; a zero-length array gets 4 slots on its first
         * append.
         */
        @Override
        public boolean appendValue(double item)
        {
            if (count == values.length)
                ensureCapacity(count + 1);
            values[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Places item at index, moving later elements up one slot, and returns true.
         */
        @Override
        public boolean insertValue(int index, double item)
        {
            if (count == values.length)
                ensureCapacity(count + 1);

            // With index equal to count nothing needs to move and the call acts as an append.
            if (index < count)
                System.arraycopy(values, index, values, index + 1, count - index);

            values[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * Here count is the parameter, an exclusive end position that hides the count field, while
         * size() gives the list's length. A negative start or an end beyond size() throws
         * IndexOutOfBoundsException, and a start after the end throws IllegalArgumentException. A
         * start equal to the end yields an empty list.
         */
        @Override
        public List<Double> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            // The result is a new list filled by the private copy constructor rather than a view
            // of this one.
            return new SciListDouble(this, index, count);
        }

        /**
         * Reads a slot directly; like setUnchecked it is limited only by the array length, so an
         * index from count up to capacity returns whatever that spare slot holds.
         */
        @Override
        public double getUnchecked(int index) {
            return values[index];
        }

        /**
         * Parcelable creator for this type; its newArray gives the framework a typed array with
         * size empty slots.
         */
        static public final Parcelable.Creator<SciListDouble> CREATOR = new Parcelable.Creator<SciListDouble>() {
            @Override
            public SciListDouble createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListDouble[] newArray(int size)
            {
                return new SciListDouble[size];
            }
        };
    }

    /**
     * Double list that also tracks whether its elements are in non-decreasing order and whether
     * neighbours differ by one steady step. Each append and insert override calls the parent
     * first, so the new values and the raised count are in the array before updateAfterAppend or
     * updateAfterInsert reads them. The updates examine only the new block and its neighbour on
     * each side and assume the flags were right for the old elements. An empty list starts with
     * both flags true.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListDouble extends SciListDouble
            implements ISmartList<Double>
    {
        /**
         * Once false it stays false until clear. While it is false, neither update method touches
         * evenlySpaced either, since both return at their first line.
         */
        private boolean sorted = true;
        /**
         * Set false by removeRange and by any failed spacing check; only clear sets it back to
         * true.
         */
        private boolean evenlySpaced = true;
        /**
         * Last accepted gap between neighbours. It also scales the tolerance, stepSize * 0.000125,
         * so a step of 2 allows a drift of 0.00025 and the default 1.0 allows 0.000125.
         */
        private double stepSize = 1.0d;

        /**
         * Scratch value shared between isStepConsistent and the update methods; each update resets
         * it to 1.0 before use.
         */
        private double currentStep;

        /**
         * Asks SciListUtil for the even step across length elements from index and stores it in
         * currentStep. The caller compares that step with stepSize and may adopt it. A result of
         * zero or below counts as not evenly spaced.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepDouble(values, index, length, tolerance)) > 0.0d;
        }

        /**
         * Checks only the order inside a block; the callers check the joins with the old elements.
         */
        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedDouble(values, index, length);
        }

        /**
         * Updates both flags after length values were added at the end, so the new block runs from
         * count - length to count - 1. Trace appending 5, 8, 11 and 12 one at a time to an empty
         * list. The first takes the index 0 path and saves 1.0, and the second (count 2) only
         * needs a non-zero gap and saves 3. The third matches 3. The fourth's gap of 1 differs by
         * more than 3 * 0.000125, so evenlySpaced turns false while sorted stays true.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // The block must be in order inside, which a single value always is. When old elements
            // precede it, its first value must be at least the last old one, so equal neighbours
            // are allowed. The comparison is negated, so a NaN on either side of the join marks
            // the list unsorted.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(values[index] >= values[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            // Reset so a one-element block, which skips isStepConsistent, counts as having step
            // 1.0.
            currentStep = 1.0d;
            // Tolerance is relative to the saved step; a saved step of 10 allows a drift of
            // 0.00125.
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                // The block's own values are not evenly spaced, so the whole list cannot be.
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                // Reached only when old elements precede the block (count > length) and the block
                // has at least two values, so currentStep is a measured step that must agree with
                // the saved one.
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(values[index - 1]);
                double current = toDouble(values[index]);
                // Gap across the join between the last old value and the first new one.
                double step = current - previous;

                // With more than two elements, stepSize has been set by earlier checks and must
                // match. With exactly two, stepSize may still be the default 1.0 from the first
                // value, so only a non-zero gap is required: 5 then 5 fails, 5 then 8 passes.
                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                // The join's gap becomes the saved step that later values are measured against.
                stepSize = step;
            } else {
                // With no old elements, the block's own step becomes the saved step, or 1.0 for a
                // single value. Appending 0, 2 and 4 to an empty list saves 2 when SciListUtil
                // reports a step of 2.
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Updates both flags after length values were placed at index. It checks the block itself
         * and its joins with the old elements before and after it. Trace inserting -2 at index 0
         * of 0, 2, 4 with stepSize 2: sorted holds because -2 <= 0 and the left join is skipped.
         * The right join's gap of 2 is within 2 * 0.000125, so 2 is saved again.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            // Position of the last inserted value; the element after it, if any, is the old one
            // that sat at index before the shift.
            int indexEnd = index + length - 1;
            // Left join: the first new value must be at least the old value before it; a NaN on
            // either side fails this test too.
            fullyOrdered = fullyOrdered && (index == 0 || values[index] >= values[index - 1]);
            // Right join: unless the block ends the list, its last value must not exceed the old
            // value now after it. Inserting 2 at index 1 of 1, 3, 5 passes both joins.
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || values[indexEnd] <= values[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            // Reset so a single inserted value counts as step 1.0; the float literal widens to
            // exactly 1.0.
            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                // As on append, the block's step must equal the saved one only when old elements
                // exist and the block has its own measured step.
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(values[index - 1]);
                double current = toDouble(values[index]);
                double step = current - previous;

                // More than two elements means stepSize must match; with exactly two, only a
                // non-zero gap is required.
                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                // The left join's gap becomes the saved step before the right join is compared
                // with it.
                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                // Right join measured from the last inserted value to the old value after it.
                double previous = toDouble(values[indexEnd]);
                double current = toDouble(values[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                // When the block ends the list there is no right join. The saved step becomes
                // currentStep, the block's inner step or 1.0 for a single value, replacing any gap
                // saved at the left join.
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Identity for doubles; the step code calls it the same way the other element types' lists
         * do.
         */
        private double toDouble(double value)
        {
            return (double)value;
        }

        public SmartSciListDouble(int capacity)
        {
            super(capacity);
        }

        /**
         * Removing elements cannot break non-decreasing order, so sorted is kept. evenlySpaced is
         * dropped without rechecking, even when length is zero and nothing was removed.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Delegates without re-evaluating sorted or evenlySpaced, so a value written here is not
         * reflected in either flag.
         */
        @Override
        public double setUnchecked(int index, double item)
        {
            return super.setUnchecked(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Restores the empty-list state: both flags true and stepSize back to 1.0, so the next
         * values are measured from scratch.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches only the live range 0 to count and passes the sorted flag, so SciListUtil knows
         * whether the elements are in order.
         */
        @Override
        public int findIndex(Double value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexDouble(values, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        /**
         * The parent call must come first: updateAfterInsert reads the inserted block from the
         * array and uses the raised count.
         */
        @Override
        public boolean insertArray(int index, double[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * updateAfterAppend receives only the length and finds the block at count - length.
         */
        @Override
        public boolean appendArray(double[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        /**
         * A single value is a block of length 1, which skips the inner order and step checks.
         */
        @Override
        public boolean appendValue(double item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        /**
         * index is now the position of the inserted value, which updateAfterInsert treats as a
         * block of one.
         */
        @Override
        public boolean insertValue(int index, double item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListDouble> CREATOR
                = new Parcelable.Creator<SmartSciListDouble>()
        {
            @Override
            public SmartSciListDouble createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListDouble[] newArray(int size)
            {
                return new SmartSciListDouble[size];
            }
        };
    }

    /**
     * Float counterpart of the double list: same array layout, growth and shifting rules, with
     * values holding float elements and freed slots reset to 0.0f.
     */
    @SuppressWarnings("unused")
	static public class SciListFloat extends SciListBaseFloat {

        public SciListFloat(int capacity)
        {
            super(capacity);
        }

        /**
         * Copy constructor behind subList, with count as an end position; the new list's capacity
         * is count - index and the copy starts at index.
         */
        private SciListFloat(SciListFloat list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.values, index, values, 0, values.length);
        }

        /**
         * Same rules as the double list. A value below count throws IllegalArgumentException and a
         * value equal to count keeps the array. Otherwise a new array from allocate receives the
         * live prefix.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                float[] items = allocate(value);
                if (count > 0)
                    System.arraycopy(values, 0, items, 0, count);
                values = items;
            }
            else
            {
                values = allocate(0);
            }
        }

        /**
         * Same growth rule as the double list: an empty array becomes 4 slots, otherwise capacity
         * doubles and is raised to value when doubling falls short, so 4 slots asked for 5 gives
         * 8.
         */
        private void ensureCapacity(int value)
        {
            if (values.length < value)
            {
                int newCapacity = values.length == 0 ? 4 : values.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Same removal as the double list. With count 4, removeRange(0, 4) lowers count to 0,
         * skips the shift since nothing follows, and zeroes slots 0 to 3.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(values, index + length, values, index, count - index);

                Arrays.fill(values, count, count + length, 0.0f);

                modCount++;
            }
        }

        /**
         * Returns the previous value; only the array bounds limit index, so slots past count can
         * be written without changing count.
         */
        @Override
        public float setUnchecked(int index, float item)
        {
            float oldValue = values[index];
            values[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes the live prefix; an empty list is left as is and modCount stays unchanged.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(values, 0, count, 0.0f);
                count = 0;
                modCount++;
            }
        }

        /**
         * Float elements land in a double array; float to double widening is exact, so no
         * precision is lost.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedFloat(values, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Same gap-and-copy insert as the double list; an index above count makes System.arraycopy
         * throw before count changes.
         */
        @Override
        public boolean insertArray(int index, float[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(values, index, values, index + length, count - index);
            System.arraycopy(newItems, 0, values, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Grows first, then copies the first length entries of newItems after the last element.
         */
        @Override
        public boolean appendArray(float[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, values, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Grows only when the array is exactly full, then stores the value and raises count.
         */
        @Override
        public boolean appendValue(float item)
        {
            if (count == values.length)
                ensureCapacity(count + 1);
            values[count++] = item;
            modCount++;
            return true;
        }

        /**
         * An index equal to count skips the shift and appends.
         */
        @Override
        public boolean insertValue(int index, float item)
        {
            if (count == values.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(values, index, values, index + 1, count - index);

            values[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count is the exclusive end and hides the field; subList(0, size()) copies the whole list
         * and subList(3, 3) gives an empty one.
         */
        @Override
        public List<Float> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListFloat(this, index, count);
        }

        /**
         * Unchecked read limited only by the array length.
         */
        @Override
        public float getUnchecked(int index) {
            return values[index];
        }

        static public final Parcelable.Creator<SciListFloat> CREATOR = new Parcelable.Creator<SciListFloat>() {
            @Override
            public SciListFloat createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListFloat[] newArray(int size)
            {
                return new SciListFloat[size];
            }
        };
    }

    /**
     * Float version of the smart list: stored values are widened to double before gaps are taken.
     * stepSize, currentStep and the tolerance are doubles, so the step logic matches the double
     * list's.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListFloat extends SciListFloat
            implements ISmartList<Float>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        /**
         * Stores the step SciListUtil finds across the block in currentStep; zero or below means
         * not evenly spaced.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepFloat(values, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedFloat(values, index, length);
        }

        /**
         * Same append rules as the double list. Appending 0.5f, 1.0f and 1.5f one at a time saves
         * 0.5 at the second value and matches it at the third within 0.5 * 0.000125, since these
         * floats widen exactly.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // The first new value must be at least the last old one; a NaN at the join marks the
            // list unsorted because the comparison is negated.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(values[index] >= values[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(values[index - 1]);
                double current = toDouble(values[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules as the double list: the block, its left join and its right join are
         * checked. Join gaps are compared with stepSize once the list has more than two elements.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            int indexEnd = index + length - 1;
            // Left join; equal values count as ordered.
            fullyOrdered = fullyOrdered && (index == 0 || values[index] >= values[index - 1]);
            // Right join, skipped when the block ends the list.
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || values[indexEnd] <= values[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(values[index - 1]);
                double current = toDouble(values[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(values[indexEnd]);
                double current = toDouble(values[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Widening float to double is exact, so gaps are computed in double from the stored
         * values.
         */
        private double toDouble(float value)
        {
            return (double)value;
        }

        public SmartSciListFloat(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped after any removal call; sorted stays as it was.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Flags are not re-evaluated for values written here.
         */
        @Override
        public float setUnchecked(int index, float item)
        {
            return super.setUnchecked(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Back to the empty-list defaults: sorted and evenlySpaced true, stepSize 1.0.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches slots 0 to count only, passing whether the elements are known to be ordered.
         */
        @Override
        public int findIndex(Float value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexFloat(values, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        @Override
        public boolean insertArray(int index, float[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * Parent append first, then the flag update on the last length elements.
         */
        @Override
        public boolean appendArray(float[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        @Override
        public boolean appendValue(float item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        /**
         * Parent insert first, then a one-element flag update at index.
         */
        @Override
        public boolean insertValue(int index, float item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListFloat> CREATOR
                = new Parcelable.Creator<SmartSciListFloat>()
        {
            @Override
            public SmartSciListFloat createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListFloat[] newArray(int size)
            {
                return new SmartSciListFloat[size];
            }
        };
    }

    /**
     * long counterpart of the double list. Its array field is items and single-slot writes go
     * through replaceAt. Growth, shifting and zero-filling follow the same rules.
     */
    @SuppressWarnings("unused")
	static public class SciListLong extends SciListBaseLong {

        public SciListLong(int capacity)
        {
            super(capacity);
        }

        /**
         * Backs subList; capacity count - index, copy starting at index.
         */
        private SciListLong(SciListLong list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.items, index, items, 0, items.length);
        }

        /**
         * Same capacity rules: below count throws, equal to count keeps the array, otherwise the
         * live prefix moves to a new array.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                long[] newItems = allocate(value);
                if (count > 0)
                    System.arraycopy(items, 0, newItems, 0, count);
                items = newItems;
            }
            else
            {
                items = allocate(0);
            }
        }

        /**
         * Doubling growth with a floor of 4 and a fallback to value; 16 slots asked for 40 gives
         * 40.
         */
        private void ensureCapacity(int value)
        {
            if (items.length < value)
            {
                int newCapacity = items.length == 0 ? 4 : items.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Slides the tail left over the removed block and resets freed slots to 0L; a length of
         * zero or less is a no-op.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(items, index + length, items, index, count - index);

                Arrays.fill(items, count, count + length, 0L);

                modCount++;
            }
        }

        /**
         * Returns the previous value at index; bounded by the array length, not by count.
         */
        @Override
        public long replaceAt(int index, long item)
        {
            long oldValue = items[index];
            items[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes the live prefix and resets count; no change for an empty list.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(items, 0, count, 0L);
                count = 0;
                modCount++;
            }
        }

        /**
         * Converts the indexed long elements into the double array of xValues; longs beyond 2^53
         * in magnitude cannot all be held exactly in a double.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedLong(items, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Inserts by shifting the tail right by length and copying newItems in; an index above
         * count makes System.arraycopy throw.
         */
        @Override
        public boolean insertArray(int index, long[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(items, index, items, index + length, count - index);
            System.arraycopy(newItems, 0, items, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Appends by copying after the last element once capacity is secured.
         */
        @Override
        public boolean appendArray(long[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, items, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Single append; grows only when full.
         */
        @Override
        public boolean appendValue(long item)
        {
            if (count == items.length)
                ensureCapacity(count + 1);
            items[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Single insert; no shift when index equals count.
         */
        @Override
        public boolean insertValue(int index, long item)
        {
            if (count == items.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(items, index, items, index + 1, count - index);

            items[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count is the exclusive end and hides the field, while size() supplies the length for the
         * bounds check.
         */
        @Override
        public List<Long> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListLong(this, index, count);
        }

        /**
         * Unchecked read of items.
         */
        @Override
        public long getUnchecked(int index) {
            return items[index];
        }

        static public final Parcelable.Creator<SciListLong> CREATOR = new Parcelable.Creator<SciListLong>() {
            @Override
            public SciListLong createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListLong[] newArray(int size)
            {
                return new SciListLong[size];
            }
        };
    }

    /**
     * Smart list for long elements: gaps and the saved step are computed in double, so differences
     * between values above 2^53 in magnitude may be rounded before comparison.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListLong extends SciListLong
            implements ISmartList<Long>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        /**
         * Step across the block from SciListUtil, kept in currentStep; zero or below fails.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepLong(items, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedLong(items, index, length);
        }

        /**
         * Same append rules as the double list. Appending 100, 200 and 300 one at a time saves 100
         * at the second value and matches it at the third within 100 * 0.000125 = 0.0125.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // For longs the negated comparison is a plain order check; equal neighbours count as
            // ordered.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(items[index] >= items[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(items[index - 1]);
                double current = toDouble(items[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules: block order, both joins, and join gaps compared with stepSize once
         * the list has more than two elements.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            // Last inserted position; indexEnd + 1 is the old element pushed up by the insert.
            int indexEnd = index + length - 1;
            fullyOrdered = fullyOrdered && (index == 0 || items[index] >= items[index - 1]);
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || items[indexEnd] <= items[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(items[index - 1]);
                double current = toDouble(items[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(items[indexEnd]);
                double current = toDouble(items[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Widening long to double rounds magnitudes beyond 2^53, so gaps between very large
         * neighbours may be inexact.
         */
        private double toDouble(long value)
        {
            return (double)value;
        }

        public SmartSciListLong(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped on every removal call; sorted survives since removal cannot
         * break order.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Writes through replaceAt leave both flags as they were.
         */
        @Override
        public long replaceAt(int index, long item)
        {
            return super.replaceAt(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Resets flags and stepSize to their empty-list values.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches the live range with the sorted flag passed along.
         */
        @Override
        public int findIndex(Long value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexLong(items, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        /**
         * Parent first, so updateAfterInsert sees the block in items.
         */
        @Override
        public boolean insertArray(int index, long[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        @Override
        public boolean appendArray(long[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        @Override
        public boolean appendValue(long item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        @Override
        public boolean insertValue(int index, long item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListLong> CREATOR
                = new Parcelable.Creator<SmartSciListLong>()
        {
            @Override
            public SmartSciListLong createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListLong[] newArray(int size)
            {
                return new SmartSciListLong[size];
            }
        };
    }

    /**
     * int counterpart of the double list. items holds the elements, replaceAt writes a slot and
     * valueAt reads one. Growth, shifting and zero-filling follow the same rules.
     */
    @SuppressWarnings("unused")
	static public class SciListInteger extends SciListBaseInteger {

        public SciListInteger(int capacity)
        {
            super(capacity);
        }

        /**
         * subList's copy constructor; capacity count - index, copy from index.
         */
        private SciListInteger(SciListInteger list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.items, index, items, 0, items.length);
        }

        /**
         * Same capacity rules as the other lists: below count throws, equal to count keeps the
         * array.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                int[] newItems = allocate(value);
                if (count > 0)
                    System.arraycopy(items, 0, newItems, 0, count);
                items = newItems;
            }
            else
            {
                items = allocate(0);
            }
        }

        /**
         * Growth: 0 slots become 4, 4 become 8, and a request larger than the doubled size is used
         * as is.
         */
        private void ensureCapacity(int value)
        {
            if (items.length < value)
            {
                int newCapacity = items.length == 0 ? 4 : items.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Removal by left shift. With count 3 and removeRange(2, 1), count drops to 2, no shift is
         * needed, and slot 2 is zeroed.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(items, index + length, items, index, count - index);

                Arrays.fill(items, count, count + length, 0);

                modCount++;
            }
        }

        /**
         * Returns the old value; the array bound is the only check.
         */
        @Override
        public int replaceAt(int index, int item)
        {
            int oldValue = items[index];
            items[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Clears the live prefix only and leaves modCount alone for an empty list.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(items, 0, count, 0);
                count = 0;
                modCount++;
            }
        }

        /**
         * int to double conversion is exact, so the gathered values equal the stored ones.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedInteger(items, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Shift right and copy in; throws from System.arraycopy if index exceeds count.
         */
        @Override
        public boolean insertArray(int index, int[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(items, index, items, index + length, count - index);
            System.arraycopy(newItems, 0, items, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Bulk append after the last element, growing first.
         */
        @Override
        public boolean appendArray(int[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, items, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Grows only when the array is full.
         */
        @Override
        public boolean appendValue(int item)
        {
            if (count == items.length)
                ensureCapacity(count + 1);
            items[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Index equal to count appends without shifting.
         */
        @Override
        public boolean insertValue(int index, int item)
        {
            if (count == items.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(items, index, items, index + 1, count - index);

            items[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count here is the exclusive end; size() supplies the list length.
         */
        @Override
        public List<Integer> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListInteger(this, index, count);
        }

        /**
         * Direct read from items, bounded only by the array length.
         */
        @Override
        public int valueAt(int index) {
            return items[index];
        }

        static public final Parcelable.Creator<SciListInteger> CREATOR = new Parcelable.Creator<SciListInteger>() {
            @Override
            public SciListInteger createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListInteger[] newArray(int size)
            {
                return new SciListInteger[size];
            }
        };
    }

    /**
     * Smart list for int elements; every int converts to double exactly, so gaps between stored
     * values are exact.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListInteger extends SciListInteger
            implements ISmartList<Integer>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepInteger(items, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedInteger(items, index, length);
        }

        /**
         * Same append rules as the double list. Appending 3 and then 3 again leaves sorted true
         * but sets evenlySpaced false, because with exactly two elements the join gap must be
         * non-zero.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // Equal neighbours count as ordered.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(items[index] >= items[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(items[index - 1]);
                double current = toDouble(items[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules as the double list: inner order and step, then the left and right
         * joins.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            // Last inserted position; the old element after the block sits at indexEnd + 1.
            int indexEnd = index + length - 1;
            fullyOrdered = fullyOrdered && (index == 0 || items[index] >= items[index - 1]);
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || items[indexEnd] <= items[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(items[index - 1]);
                double current = toDouble(items[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(items[indexEnd]);
                double current = toDouble(items[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * int widens to double exactly.
         */
        private double toDouble(int value)
        {
            return (double)value;
        }

        public SmartSciListInteger(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped on removal; sorted is kept.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Both flags stay unchanged for values written here.
         */
        @Override
        public int replaceAt(int index, int item)
        {
            return super.replaceAt(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Returns flags and stepSize to the empty-list defaults.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches the live range and tells SciListUtil whether the elements are ordered.
         */
        @Override
        public int findIndex(Integer value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexInteger(items, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        /**
         * Parent insert first, then the flag update over the new block.
         */
        @Override
        public boolean insertArray(int index, int[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * Parent append first, then the flag update over the last length elements.
         */
        @Override
        public boolean appendArray(int[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        @Override
        public boolean appendValue(int item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        @Override
        public boolean insertValue(int index, int item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListInteger> CREATOR
                = new Parcelable.Creator<SmartSciListInteger>()
        {
            @Override
            public SmartSciListInteger createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListInteger[] newArray(int size)
            {
                return new SmartSciListInteger[size];
            }
        };
    }

    /**
     * short counterpart of the double list whose elements live in array. setValue, addArray,
     * addItem, insert and valueAt stand in for setUnchecked, appendArray, appendValue, insertValue
     * and getUnchecked, with the same behaviour.
     */
    @SuppressWarnings("unused")
	static public class SciListShort extends SciListBaseShort {

        public SciListShort(int capacity)
        {
            super(capacity);
        }

        /**
         * subList's copy constructor; capacity count - index, copy from index.
         */
        private SciListShort(SciListShort list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.array, index, array, 0, array.length);
        }

        /**
         * Same capacity rules: below count throws, equal to count keeps the array.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                short[] newItems = allocate(value);
                if (count > 0)
                    System.arraycopy(array, 0, newItems, 0, count);
                array = newItems;
            }
            else
            {
                array = allocate(0);
            }
        }

        /**
         * Doubling growth with a floor of 4 and a fallback to value.
         */
        private void ensureCapacity(int value)
        {
            if (array.length < value)
            {
                int newCapacity = array.length == 0 ? 4 : array.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Left-shift removal with freed slots zeroed; a length of zero or less does nothing.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(array, index + length, array, index, count - index);

                // The cast is needed because Arrays.fill for a short array takes a short value,
                // and an int literal is not narrowed in a method call.
                Arrays.fill(array, count, count + length, (short)0);

                modCount++;
            }
        }

        /**
         * Returns the old value; only the array bounds limit index.
         */
        @Override
        public short setValue(int index, short item)
        {
            short oldValue = array[index];
            array[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes the live prefix and resets count when the list is not empty.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(array, 0, count, (short)0);
                count = 0;
                modCount++;
            }
        }

        /**
         * short to double conversion is exact.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedShort(array, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Shift right by length and copy newItems in; an index above count throws from
         * System.arraycopy.
         */
        @Override
        public boolean insertArray(int index, short[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(array, index, array, index + length, count - index);
            System.arraycopy(newItems, 0, array, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Bulk append once capacity is secured.
         */
        @Override
        public boolean addArray(short[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, array, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Single append; grows only when full.
         */
        @Override
        public boolean addItem(short item)
        {
            if (count == array.length)
                ensureCapacity(count + 1);
            array[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Single insert; index equal to count appends.
         */
        @Override
        public boolean insert(int index, short item)
        {
            if (count == array.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(array, index, array, index + 1, count - index);

            array[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count is the exclusive end and hides the field; size() supplies the length.
         */
        @Override
        public List<Short> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListShort(this, index, count);
        }

        /**
         * Direct read from array.
         */
        @Override
        public short valueAt(int index) {
            return array[index];
        }

        static public final Parcelable.Creator<SciListShort> CREATOR = new Parcelable.Creator<SciListShort>() {
            @Override
            public SciListShort createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListShort[] newArray(int size)
            {
                return new SciListShort[size];
            }
        };
    }

    /**
     * Smart list for short elements; because the base uses addArray, addItem and insert, those are
     * the calls this class overrides to keep the flags current.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListShort extends SciListShort
            implements ISmartList<Short>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        /**
         * Step across the block from SciListUtil, kept in currentStep; zero or below fails.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepShort(array, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedShort(array, index, length);
        }

        /**
         * Same append rules as the double list. Appending -4, -2 and 0 one at a time saves 2 at
         * the second value and matches it at the third; negative values behave like any others.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // Equal neighbours count as ordered.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(array[index] >= array[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(array[index - 1]);
                double current = toDouble(array[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules as the double list: inner order and step, then the left and right
         * joins.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            int indexEnd = index + length - 1;
            fullyOrdered = fullyOrdered && (index == 0 || array[index] >= array[index - 1]);
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || array[indexEnd] <= array[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(array[index - 1]);
                double current = toDouble(array[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(array[indexEnd]);
                double current = toDouble(array[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * short widens to double exactly.
         */
        private double toDouble(short value)
        {
            return (double)value;
        }

        public SmartSciListShort(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped on removal; sorted is kept.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Both flags stay unchanged for values written through setValue.
         */
        @Override
        public short setValue(int index, short item)
        {
            return super.setValue(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Returns flags and stepSize to the empty-list defaults.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches the live range with the sorted flag passed along.
         */
        @Override
        public int findIndex(Short value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexShort(array, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        @Override
        public boolean insertArray(int index, short[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * The parent call comes first so updateAfterAppend finds the block at count - length.
         */
        @Override
        public boolean addArray(short[] newItems, int length)
        {
            boolean result = super.addArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        /**
         * A single added value is a block of length 1.
         */
        @Override
        public boolean addItem(short item)
        {
            boolean result = super.addItem(item);
            updateAfterAppend(1);
            return result;
        }

        /**
         * Parent insert first, then a one-element flag update at index.
         */
        @Override
        public boolean insert(int index, short item)
        {
            boolean result = super.insert(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListShort> CREATOR
                = new Parcelable.Creator<SmartSciListShort>()
        {
            @Override
            public SmartSciListShort createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListShort[] newArray(int size)
            {
                return new SmartSciListShort[size];
            }
        };
    }

    /**
     * byte counterpart of the double list with elements in data. Growth, shifting and zero-filling
     * follow the same rules, and single slots are read and written through getUnchecked and
     * setUnchecked.
     */
    @SuppressWarnings("unused")
	static public class SciListByte extends SciListBaseByte {

        public SciListByte(int capacity)
        {
            super(capacity);
        }

        /**
         * subList's copy constructor; capacity count - index, copy from index.
         */
        private SciListByte(SciListByte list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.data, index, data, 0, data.length);
        }

        /**
         * Same capacity rules: below count throws, equal to count keeps the array.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                byte[] newItems = allocate(value);
                if (count > 0)
                    System.arraycopy(data, 0, newItems, 0, count);
                data = newItems;
            }
            else
            {
                data = allocate(0);
            }
        }

        /**
         * Doubling growth with a floor of 4 and a fallback to value.
         */
        private void ensureCapacity(int value)
        {
            if (data.length < value)
            {
                int newCapacity = data.length == 0 ? 4 : data.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Left-shift removal with freed slots zeroed; a length of zero or less does nothing.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(data, index + length, data, index, count - index);

                // The cast is needed because Arrays.fill for a byte array takes a byte value.
                Arrays.fill(data, count, count + length, (byte)0);

                modCount++;
            }
        }

        /**
         * Returns the old value; only the array bounds limit index.
         */
        @Override
        public byte setUnchecked(int index, byte item)
        {
            byte oldValue = data[index];
            data[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes the live prefix and resets count when the list is not empty.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(data, 0, count, (byte)0);
                count = 0;
                modCount++;
            }
        }

        /**
         * byte to double conversion is exact.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedByte(data, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Shift right by length and copy newItems in; an index above count throws from
         * System.arraycopy.
         */
        @Override
        public boolean insertArray(int index, byte[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(data, index, data, index + length, count - index);
            System.arraycopy(newItems, 0, data, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Bulk append once capacity is secured.
         */
        @Override
        public boolean appendArray(byte[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, data, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Single append; grows only when full.
         */
        @Override
        public boolean appendValue(byte item)
        {
            if (count == data.length)
                ensureCapacity(count + 1);
            data[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Single insert; index equal to count appends.
         */
        @Override
        public boolean insertValue(int index, byte item)
        {
            if (count == data.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(data, index, data, index + 1, count - index);

            data[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count is the exclusive end and hides the field; size() supplies the length.
         */
        @Override
        public List<Byte> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListByte(this, index, count);
        }

        /**
         * Direct read from data.
         */
        @Override
        public byte getUnchecked(int index) {
            return data[index];
        }

        static public final Parcelable.Creator<SciListByte> CREATOR = new Parcelable.Creator<SciListByte>() {
            @Override
            public SciListByte createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListByte[] newArray(int size)
            {
                return new SciListByte[size];
            }
        };
    }

    /**
     * Smart list for byte elements, using SciListUtil's byte helpers with the same flag logic as
     * the double list.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListByte extends SciListByte
            implements ISmartList<Byte>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        /**
         * Step across the block from SciListUtil, kept in currentStep; zero or below fails.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepByte(data, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedByte(data, index, length);
        }

        /**
         * Same append rules as the double list. Appending 10, 20 and 30 one at a time saves 10 at
         * the second value and matches it at the third within 10 * 0.000125 = 0.00125.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // Equal neighbours count as ordered.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(data[index] >= data[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(data[index - 1]);
                double current = toDouble(data[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules as the double list: inner order and step, then the left and right
         * joins.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            int indexEnd = index + length - 1;
            fullyOrdered = fullyOrdered && (index == 0 || data[index] >= data[index - 1]);
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || data[indexEnd] <= data[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(data[index - 1]);
                double current = toDouble(data[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(data[indexEnd]);
                double current = toDouble(data[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * byte widens to double exactly.
         */
        private double toDouble(byte value)
        {
            return (double)value;
        }

        public SmartSciListByte(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped on removal; sorted is kept.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Both flags stay unchanged for values written here.
         */
        @Override
        public byte setUnchecked(int index, byte item)
        {
            return super.setUnchecked(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Returns flags and stepSize to the empty-list defaults.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Searches the live range with the sorted flag passed along.
         */
        @Override
        public int findIndex(Byte value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexByte(data, 0, count, isSorted(), value, mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        /**
         * Parent insert first, then the flag update over the new block.
         */
        @Override
        public boolean insertArray(int index, byte[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * Parent append first, then the flag update over the last length elements.
         */
        @Override
        public boolean appendArray(byte[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        @Override
        public boolean appendValue(byte item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        @Override
        public boolean insertValue(int index, byte item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListByte> CREATOR
                = new Parcelable.Creator<SmartSciListByte>()
        {
            @Override
            public SmartSciListByte createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListByte[] newArray(int size)
            {
                return new SmartSciListByte[size];
            }
        };
    }
    
    /**
     * List for Date elements kept as long values in data: appends and inserts take longs, and
     * getUnchecked returns the stored long. copyToValues converts through the long helper, and
     * growth, shifting and zero-filling follow the same rules as the other lists.
     */
    @SuppressWarnings("unused")
	static public class SciListDate extends SciListBaseDate {

        public SciListDate(int capacity)
        {
            super(capacity);
        }

        /**
         * subList's copy constructor; capacity count - index, copy from index.
         */
        private SciListDate(SciListDate list, int index, int count)
        {
            this(count - index);
            System.arraycopy(list.data, index, data, 0, data.length);
        }

        /**
         * Same capacity rules: below count throws, equal to count keeps the array.
         */
        private void setCapacity(int value)
        {
            if (value < count)
                throw new IllegalArgumentException("capacity");

            if (value == count)
                return;

            if (value > 0)
            {
                long[] newItems = allocate(value);
                if (count > 0)
                    System.arraycopy(data, 0, newItems, 0, count);
                data = newItems;
            }
            else
            {
                data = allocate(0);
            }
        }

        /**
         * Doubling growth with a floor of 4 and a fallback to value.
         */
        private void ensureCapacity(int value)
        {
            if (data.length < value)
            {
                int newCapacity = data.length == 0 ? 4 : data.length * 2;

                if (newCapacity < value)
                    newCapacity = value;

                setCapacity(newCapacity);
            }
        }

        /**
         * Left-shift removal with freed slots set to zero; a length of zero or less does nothing.
         */
        @Override
        public void removeRange(int index, int length)
        {
            if (length > 0)
            {
                count -= length;

                if (index < count)
                    System.arraycopy(data, index + length, data, index, count - index);

                Arrays.fill(data, count, count + length, (long)0);

                modCount++;
            }
        }

        /**
         * Returns the old stored long; only the array bounds limit index.
         */
        @Override
        public long setUnchecked(int index, long item)
        {
            long oldValue = data[index];
            data[index] = item;
            modCount++;

            return oldValue;
        }

        /**
         * Zeroes the live prefix and resets count when the list is not empty.
         */
        @Override
        public void clear()
        {
            if (count > 0)
            {
                Arrays.fill(data, 0, count, (long)0);
                count = 0;
                modCount++;
            }
        }

        /**
         * Uses the long copy helper, so the stored long values, not Date objects, are converted
         * into xValues.
         */
        @Override
        public void copyToValues(DoubleValues xValues, IntegerValues indexes)
        {
            int indexesCount = indexes.size();
            xValues.setSize(indexesCount);
            double[] xDest = xValues.getItemsArray();
            int[]  srcIndex = indexes.getItemsArray();
            
            SciListUtil.getInstance().copyIndexedLong(data, -1, xDest,srcIndex, indexesCount);
        }

        /**
         * Shift right by length and copy newItems in; an index above count throws from
         * System.arraycopy.
         */
        @Override
        public boolean insertArray(int index, long[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(data, index, data, index + length, count - index);
            System.arraycopy(newItems, 0, data, index, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Bulk append of long values once capacity is secured.
         */
        @Override
        public boolean appendArray(long[] newItems, int length)
        {
            ensureCapacity(count + length);
            System.arraycopy(newItems, 0, data, count, length);
            count += length;
            modCount++;
            return true;
        }

        /**
         * Single append; grows only when full.
         */
        @Override
        public boolean appendValue(long item)
        {
            if (count == data.length)
                ensureCapacity(count + 1);
            data[count++] = item;
            modCount++;
            return true;
        }

        /**
         * Single insert; index equal to count appends.
         */
        @Override
        public boolean insertValue(int index, long item)
        {
            if (count == data.length)
                ensureCapacity(count + 1);

            if (index < count)
                System.arraycopy(data, index, data, index + 1, count - index);

            data[index] = item;
            count++;

            modCount++;
            return true;
        }

        /**
         * count is the exclusive end and hides the field; size() supplies the length.
         */
        @Override
        public List<Date> subList(int index, int count)
        {
            if (index < 0 || count > size())
                throw new IndexOutOfBoundsException();

            if (index > count)
                throw new IllegalArgumentException();

            return new SciListDate(this, index, count);
        }

        /**
         * Returns the stored long directly.
         */
        @Override
        public long getUnchecked(int index) {
            return data[index];
        }

		@SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SciListDate> CREATOR = new Parcelable.Creator<SciListDate>() {
            @Override
            public SciListDate createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SciListDate[] newArray(int size)
            {
                return new SciListDate[size];
            }
        };
    }

    /**
     * Smart list for Date elements. It judges order and spacing on the stored long values with
     * SciListUtil's long helpers, as the long smart list does.
     */
    @SuppressWarnings("unused")
	static public class SmartSciListDate extends SciListDate
            implements ISmartList<Date>
    {
        private boolean sorted = true;
        private boolean evenlySpaced = true;
        private double stepSize = 1.0d;

        private double currentStep;

        /**
         * Step across the block from the long helper, kept in currentStep; zero or below fails.
         */
        private boolean isStepConsistent(int index, int length, double tolerance)
        {
            return (currentStep = SciListUtil.getInstance().getEvenStepLong(data, index, length, tolerance)) > 0.0d;
        }

        private boolean isSortedRange(int index, int length)
        {
            return SciListUtil.getInstance().isSortedLong(data, index, length);
        }

        /**
         * Same append rules as the long list. Appending 1000, 2000 and 3000 one at a time saves
         * 1000 at the second value and matches it at the third within 1000 * 0.000125 = 0.125.
         */
        private void updateAfterAppend(int length)
        {
            if(!sorted) return;

            // Check sorting
            int index = count - length;
            // Equal neighbours count as ordered.
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length)) && !(count > 1 && index > 0 && !(data[index] >= data[index - 1]));
            sorted = fullyOrdered;

            if (!evenlySpaced) return;

            currentStep = 1.0d;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old and new values.
            if (index > 0)
            {
                double previous = toDouble(data[index - 1]);
                double current = toDouble(data[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if(Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            } else {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Same insert rules as the double list: inner order and step, then the left and right
         * joins.
         */
        private void updateAfterInsert(int index, int length)
        {
            if (!sorted) return;

            // Check sorting
            boolean fullyOrdered = (length == 1 || isSortedRange(index, length));

            int indexEnd = index + length - 1;
            fullyOrdered = fullyOrdered && (index == 0 || data[index] >= data[index - 1]);
            fullyOrdered = fullyOrdered && (indexEnd >= count - 1 || data[indexEnd] <= data[indexEnd + 1]);

            sorted = fullyOrdered;

            // Check evenly spaced
            if(!evenlySpaced) return;

            currentStep = 1.0f;
            double tolerance = stepSize * 0.000125d;
            boolean insideStep = length == 1 || isStepConsistent(index, length, tolerance);

            // Data inside step range is not consistent. Stop checking further.
            if (insideStep == false)
            {
                evenlySpaced = false;
                return;
            }

            // Inside step range is OK but not match previously saved step value. Stop checking further.
            if (count > length && length >= 2 && Math.abs(stepSize - currentStep) > tolerance)
            {
                evenlySpaced = false;
                return;
            }

            // Check boundary between old values and inserted values.
            if (index > 0) {
                double previous = toDouble(data[index - 1]);
                double current = toDouble(data[index]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }

            // Check boundary between new values and old values.
            if (indexEnd < count - 1)
            {
                double previous = toDouble(data[indexEnd]);
                double current = toDouble(data[indexEnd + 1]);
                double step = current - previous;

                if (count > 2)
                {
                    // We already have checks so compare with saved step. Stop checking further on mismatch.
                    if (Math.abs(step - stepSize) > tolerance)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    // At the moment we have only 2 values in the list.
                    // Just make sure step value is non-zero and continue checking.
                    if (step == 0.0d)
                    {
                        evenlySpaced = false;
                        return;
                    }
                }

                stepSize = step;
            }
            else
            {
                stepSize = currentStep;
            }

            // All checks are passed OK
        }

        /**
         * Widening long to double rounds magnitudes beyond 2^53, so gaps between very large stored
         * values may be inexact.
         */
        private double toDouble(long value)
        {
            return (double)value;
        }

        public SmartSciListDate(int capacity)
        {
            super(capacity);
        }

        /**
         * evenlySpaced is dropped on removal; sorted is kept.
         */
        @Override
        public void removeRange(int index, int length)
        {
            super.removeRange(index, length);
            evenlySpaced = false;
        }

        /**
         * Both flags stay unchanged for values written here.
         */
        @Override
        public long setUnchecked(int index, long item)
        {
            return super.setUnchecked(index, item);
        }

        @Override
        public boolean isEvenlySpaced()
        {
            return evenlySpaced;
        }

        /**
         * Returns flags and stepSize to the empty-list defaults.
         */
        @Override
        public void clear()
        {
            super.clear();

            sorted = true;
            evenlySpaced = true;
            stepSize = 1.0d;
        }

        /**
         * Converts the Date with getTime() so it is compared with the stored longs; a null value
         * throws NullPointerException here.
         */
        @Override
        public int findIndex(Date value, SearchMode mode)
        {
            return SciListUtil.getInstance().findIndexLong(data, 0, count, isSorted(), value.getTime(), mode);
        }

        @Override
        public boolean isSorted()
        {
            return sorted;
        }

        /**
         * Parent insert first, then the flag update over the new block.
         */
        @Override
        public boolean insertArray(int index, long[] newItems, int length)
        {
            boolean result = super.insertArray(index, newItems, length);
            updateAfterInsert(index, length);
            return result;
        }

        /**
         * Parent append first, then the flag update over the last length elements.
         */
        @Override
        public boolean appendArray(long[] newItems, int length)
        {
            boolean result = super.appendArray(newItems, length);
            updateAfterAppend(length);
            return result;
        }

        @Override
        public boolean appendValue(long item)
        {
            boolean result = super.appendValue(item);
            updateAfterAppend(1);
            return result;
        }

        @Override
        public boolean insertValue(int index, long item)
        {
            boolean result = super.insertValue(index, item);
            updateAfterInsert(index, 1);
            return result;
        }

        @SuppressWarnings("rawtypes")
		static public final Parcelable.Creator<SmartSciListDate> CREATOR
                = new Parcelable.Creator<SmartSciListDate>()
        {
            @Override
            public SmartSciListDate createFromParcel(Parcel source)
            {
                return null;
            }

            @Override
            public SmartSciListDate[] newArray(int size)
            {
                return new SmartSciListDate[size];
            }
        };
    }
}
