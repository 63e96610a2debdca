/*
 * Builds fixed-capacity FIFO ring buffers for Double, Float, Long, Integer, Short, Byte and Date
 * elements, each in a plain form and a searchable Smart form, picked through a table of creators
 * keyed by element class. Every buffer keeps its items in a primitive array along with count and
 * capacity. Once writes have wrapped, startIndex holds the slot of the newest item; while it is
 * -1, slot order is logical order. Appends get their slot from nextWriteIndex, which fills the
 * array first and then overwrites the oldest slot, while reads and replacements map logical
 * positions through circularIndex. Asking for the array in linear form rotates the storage in
 * place and resets startIndex, and inserting at a position or taking a subList throws
 * UnsupportedOperationException.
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

import shared.core.search.options.SearchMode;

/**
 * All members are static, and the nested buffer classes are public, so callers can construct a
 * buffer directly instead of going through the two factory methods.
 */
public final class FifoBufferFactory {
    /**
     * Keyed by the exact element class and filled only in the static initializer below. Class keys
     * compare by identity, so any other class finds no entry, including a subclass of Date.
     */
    private final static HashMap<Class<?>, ListCreator<?>> factories;

    // Maps a logical index to its slot in the ring buffer; startIndex == -1 means the data is already linear
    public static int circularIndex(int index, int count, int startIndex) {
        // Only -1 is treated as linear; every other value goes through the modulo. When startIndex
        // equals count - 1, the formula reduces to index % count, so that state also reads in slot
        // order.
        if (startIndex == -1) {
            return index;
        } else {
            // The oldest item sits one slot past the newest. Example: count 5 and startIndex 2 map
            // logical 0 to slot 3 and logical 4 to (2 + 1 + 4) % 5 = 2. The index is not
            // range-checked, and index == count wraps back to the oldest item's slot.
            return (startIndex + 1 + index) % count;
        }
    }

    static {
        // Registers one anonymous ListCreator per element type. Its create method returns the
        // plain buffer and createSmart returns the Smart subclass, both with the given size as
        // their fixed capacity.
        factories = new HashMap<>();
        factories.put(Double.class, new ListCreator<Double>() {
            @Override
            public ISciList<Double> create(int size) {
                return new FifoBufferDouble(size);
            }

            @Override
            public ISmartList<Double> createSmart(int size) {
                return new SmartFifoBufferDouble(size);
            }
        });
        factories.put(Float.class, new ListCreator<Float>() {
            @Override
            public ISciList<Float> create(int size) {
                return new FifoBufferFloat(size);
            }

            @Override
            public ISmartList<Float> createSmart(int size) {
                return new SmartFifoBufferFloat(size);
            }
        });
        factories.put(Long.class, new ListCreator<Long>() {
            @Override
            public ISciList<Long> create(int size) {
                return new FifoBufferLong(size);
            }

            @Override
            public ISmartList<Long> createSmart(int size) {
                return new SmartFifoBufferLong(size);
            }
        });
        factories.put(Integer.class, new ListCreator<Integer>() {
            @Override
            public ISciList<Integer> create(int size) {
                return new FifoBufferInteger(size);
            }

            @Override
            public ISmartList<Integer> createSmart(int size) {
                return new SmartFifoBufferInteger(size);
            }
        });
        factories.put(Short.class, new ListCreator<Short>() {
            @Override
            public ISciList<Short> create(int size) {
                return new FifoBufferShort(size);
            }

            @Override
            public ISmartList<Short> createSmart(int size) {
                return new SmartFifoBufferShort(size);
            }
        });
        factories.put(Byte.class, new ListCreator<Byte>() {
            @Override
            public ISciList<Byte> create(int size) {
                return new FifoBufferByte(size);
            }

            @Override
            public ISmartList<Byte> createSmart(int size) {
                return new SmartFifoBufferByte(size);
            }
        });
        // Date buffers keep their storage as long values, as the long[] scratch and the long-based
        // accessors of FifoBufferDate show.
        factories.put(Date.class, new ListCreator<Date>() {
            @Override
            public ISciList<Date> create(int size) {
                return new FifoBufferDate(size);
            }

            @Override
            public ISmartList<Date> createSmart(int size) {
                return new SmartFifoBufferDate(size);
            }
        });
    }

    /**
     * Uses the raw ListCreator type, so the result is unchecked against T. It matches T because
     * each entry in the static initializer pairs a key class with a creator of that same element
     * type.
     */
    public static <T extends Comparable<T>> ISciList<T> createFifoBuffer(Class<T> type, int size) {
        ListCreator creator = factories.get(type);
        // An unregistered type ends here with UnsupportedOperationException. A null type also
        // finds no entry, and then getSimpleName throws NullPointerException while the message is
        // being built.
        if (creator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    type.getSimpleName()));
        }
        // The size is passed through unchecked and becomes the buffer's capacity. A capacity of 0
        // makes the first append divide by zero in nextWriteIndex.
        return creator.create(size);
    }

    /**
     * Performs the same lookup and failure handling as createFifoBuffer but calls createSmart,
     * which yields the subclass that adds indexOfValue.
     */
    public static <T extends Comparable<T>> ISmartList<T> createSmartFifoBuffer(Class<T> type, int size) {
        ListCreator creator = factories.get(type);
        if (creator == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    type.getSimpleName()));
        }
        return creator.createSmart(size);
    }

    /**
     * Ring buffer of doubles over the values array inherited from SciListBaseDouble. The appends
     * here write only into slots 0..count-1 and grow count until it reaches capacity, after which
     * they overwrite in place.
     */
    public static class FifoBufferDouble extends SciListBaseDouble {
        public static final Creator<FifoBufferDouble> CREATOR = new Creator<FifoBufferDouble>() {
            @Override
            public FifoBufferDouble createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferDouble[] newArray(int size) {
                return new FifoBufferDouble[size];
            }
        };
        /**
         * The maximum item count. Every append caps count at this value with Math.min or sets
         * count to it.
         */
        private final int capacity;
        /**
         * Holds the shorter of the two segments while getArrayInternal rotates. Half the capacity
         * is enough, because the two segments add up to count, so the shorter one has at most
         * count / 2 items, and count is at most capacity.
         */
        private double[] scratch;
        /**
         * Read by getValue, replaceAt, removeRange and copyToValues. Written by nextWriteIndex,
         * addArray, clear, removeRange and getArrayInternal. Each of these must leave it either -1
         * or the slot of the newest item.
         */
        private int startIndex;

        public FifoBufferDouble(int size) {
            super(size);
            this.startIndex = -1;
            this.capacity = size;
            // Scratch is created here once from size / 2 and reused by every rotation. For size 1
            // its length is 0, which still works because the shorter segment is then empty.
            this.scratch = this.createArray(size / 2);
        }

        // Until the buffer is full, writes go to the end; after that they wrap and overwrite the oldest item
        private int nextWriteIndex() {
            // While startIndex is -1 and space remains, the next free slot is simply count, and
            // startIndex stays -1, so filling keeps the data linear.
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            // The slot after the newest item holds the oldest one, and this write replaces it.
            // Because startIndex is advanced here, addValue does not set it again. Example:
            // capacity 4, count 4 and startIndex -1 give startIndex 0, so slot 0 is overwritten
            // and logical 0 now maps to slot 1.
            startIndex++;
            // Wraps from slot capacity - 1 back to slot 0. With capacity 0 this modulo throws
            // ArithmeticException.
            startIndex = startIndex % capacity;
            // Keeps the write slot no higher than count, the first unused slot. When count equals
            // capacity, the modulo has already kept startIndex below count, so this branch only
            // matters for a buffer that is not full.
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            // The end position may equal count. In linear state circularIndex then returns count
            // itself, and in wrapped state it returns the oldest item's slot.
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(values, toIndex, values, 0, newSize);
            } else {
                // Linear example: count 6, startIndex -1 and removeRange(1, 2) give slots 1 and 3.
                // The 3 items in slots 3..5 move down to 1..3, the fill below zeroes slots 4..5,
                // and count becomes 4.
                System.arraycopy(values, toIndex, values, fromIndex, this.count - toIndex);
            }

            // Zeroes the slots vacated at the top, so nothing is left beyond the new count for
            // clear or a later append to run into.
            Arrays.fill(values, newSize, this.count, 0.0);

            this.count = newSize;
        }

        @Override
        public double replaceAt(int index, double value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final double oldValue = values[offs];
            values[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(values, 0, count, 0.0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            SciListUtil.getInstance().copyFifoDoubles(values, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, double[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addArray(double[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            // The room left between the write slot and the physical end of the array before
            // copying must continue at slot 0. It is at least 1 for any positive capacity.
            final int spareAtEnd = capacity - writeIndex;

            // When there are more items than fit, only the last capacity items survive, laid out
            // linearly. Example: capacity 4 and sourceCount 10 keep source[6..9] in slots 0..3,
            // and startIndex becomes -1.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, values, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                System.arraycopy(source, 0, values, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                // With an empty source, startIndex lands one slot before the slot nextWriteIndex
                // chose, which is where the newest item already was. The contents and the mapping
                // are therefore unchanged, although modCount is still incremented.
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // The copy reaches or passes the array end, so it fills up to the end and
                // continues from slot 0 over the oldest items. Example: capacity 8, full,
                // startIndex 5 and 4 items give writeIndex 6, spare 2, wrapCount 2, slots 6..7
                // then 0..1, and startIndex 1.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, values, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, values, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                // When sourceCount equals spareAtEnd, wrapCount is 0 and startIndex becomes -1.
                // That is correct, because the newest item then ends in the last slot and slot
                // order equals logical order.
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean addValue(double value) {
            // The slot returned by nextWriteIndex is already marked as newest when the buffer has
            // wrapped. count grows until it reaches capacity and then stays there, so each call on
            // a full buffer replaces its oldest item.
            final int writeIndex = nextWriteIndex();
            values[writeIndex] = value;
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public boolean insertValue(int index, double value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public List<Double> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public double getValue(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return values[offs];
        }

        // When asked for linear data, rotates the ring buffer in place so that the oldest item is at index 0
        @Override
        public double[] getArrayInternal(boolean linear) {
            // With linear set to false, the array comes back in slot order, which is ring order
            // whenever startIndex is 0 or more.
            if (linear) {
                if (startIndex >= 0) {
                    // a counts the newer segment in slots 0..startIndex, and b counts the older
                    // segment in slots a..count-1. Swapping the two segments puts the oldest item
                    // first, and only the shorter segment passes through scratch.
                    final int a = startIndex + 1;
                    final int b = count - a;
                    if (a < b) {
                        // Example: count 5 and startIndex 1 give a = 2 and b = 3, so slots [n0,
                        // n1, o0, o1, o2] become [o0, o1, o2, n0, n1].
                        System.arraycopy(values, 0, scratch, 0, a);
                        System.arraycopy(values, a, values, 0, b);
                        System.arraycopy(scratch, 0, values, b, a);
                        // Scratch is zeroed after use so it holds no leftover items between
                        // rotations.
                        Arrays.fill(scratch, 0, a, 0.0);
                    } else {
                        // The older segment is shorter or equal here. It is saved first, the newer
                        // segment moves up by b, and the saved items go to the front. When
                        // startIndex equals count - 1, b is 0 and nothing moves.
                        System.arraycopy(values, a, scratch, 0, b);
                        System.arraycopy(values, 0, values, b, a);
                        System.arraycopy(scratch, 0, values, 0, b);
                        Arrays.fill(scratch, 0, b, 0.0);
                    }
                    // Storage is linear now, so later reads skip the modulo. The next append
                    // either fills at count or, on a full buffer, wraps to slot 0.
                    startIndex = -1;
                }
            }

            // Returns the live backing array, not a copy. Writes through it change the buffer, and
            // later appends can put it back into ring order.
            return values;
        }
    }

    /**
     * Adds value search to the double ring buffer. removeRange, replaceAt, clear, addArray and
     * addValue only forward to FifoBufferDouble, and both insert methods reach the throwing base
     * versions.
     */
    public static class SmartFifoBufferDouble extends FifoBufferFactory.FifoBufferDouble implements ISmartList<Double> {
        public static final FifoBufferFactory.SmartFifoBufferDouble.Creator<FifoBufferFactory.SmartFifoBufferDouble> CREATOR = new FifoBufferFactory.SmartFifoBufferDouble.Creator<FifoBufferFactory.SmartFifoBufferDouble>() {
            @Override
            public FifoBufferFactory.SmartFifoBufferDouble createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferFactory.SmartFifoBufferDouble[] newArray(int size) {
                return new FifoBufferFactory.SmartFifoBufferDouble[size];
            }
        };

        /**
         * Uses the same capacity and empty starting state as FifoBufferDouble.
         */
        public SmartFifoBufferDouble(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public double replaceAt(int index, double value) {
            return super.replaceAt(index, value);
        }

        @Override
        public int indexOfValue(Double value, SearchMode comparer) {
            // Searches the first count entries of getRawData() and passes the flag from isSorted,
            // which is always true here, so findIndexDouble is told the data is ordered.
            return SciListUtil.getInstance().findIndexDouble(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        // the base implementation always throws
        @Override
        public boolean insertArray(int destIndex, double[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean addArray(double[] source, int sourceCount) {
            return super.addArray(source, sourceCount);
        }

        @Override
        public boolean addValue(double value) {
            return super.addValue(value);
        }

        // the base implementation always throws
        @Override
        public boolean insertValue(int index, double value) {
            super.insertValue(index, value);
            throw null;
        }
    }

    /**
     * Float version of the double buffer, with the same fields and ring logic over a float[]
     * values array. Its copyToValues still fills a DoubleValues result.
     */
    public static class FifoBufferFloat extends SciListBaseFloat {
        public static final Creator<FifoBufferFloat> CREATOR = new Creator<FifoBufferFloat>() {
            @Override
            public FifoBufferFloat createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferFloat[] newArray(int size) {
                return new FifoBufferFloat[size];
            }
        };
        /**
         * The fixed limit on count, set once from the constructor size.
         */
        private final int capacity;
        /**
         * Rotation buffer for getArrayInternal, half the capacity long.
         */
        private float[] scratch;
        /**
         * Slot of the newest item, or -1 while the data is linear.
         */
        private int startIndex;

        /**
         * Starts empty and linear, with startIndex -1 and count taken from the base constructor.
         */
        public FifoBufferFloat(int size) {
            super(size);
            this.startIndex = -1;

            this.capacity = size;
            this.scratch = this.createArray(size / 2);
        }

        /**
         * Returns the slot for the next append and may advance startIndex while doing so. Each
         * append must therefore call it exactly once.
         */
        private int nextWriteIndex() {
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            // Example: capacity 5, full, startIndex 4 gives 5 % 5 = 0, so the write wraps to slot
            // 0.
            startIndex++;
            startIndex = startIndex % capacity;
            // Bounds the slot by count, which on a full buffer is already guaranteed by the modulo
            // above.
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            // newSize is count minus length, and nothing here checks that it stays at 0 or above.
            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(values, toIndex, values, 0, newSize);
            } else {
                System.arraycopy(values, toIndex, values, fromIndex, this.count - toIndex);
            }

            // Clears the vacated top slots after the move, before count shrinks.
            Arrays.fill(values, newSize, this.count, 0.0f);

            this.count = newSize;
        }

        @Override
        public float replaceAt(int index, float value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final float oldValue = values[offs];
            values[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            // Only the slots below count are zeroed, since appends never write above them.
            if (count > 0) {
                Arrays.fill(values, 0, count, 0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            SciListUtil.getInstance().copyFifoFloats(values, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, float[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addArray(float[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            // Slots left from writeIndex to the array end.
            final int spareAtEnd = capacity - writeIndex;

            // Oversized input keeps only its tail and resets the buffer to linear order.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, values, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                System.arraycopy(source, 0, values, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // The part of the source that continues at slot 0. It never exceeds writeIndex,
                // because sourceCount is at most capacity here.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, values, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, values, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                // The newest item ends at slot wrapCount - 1. A value of -1 means it ended in the
                // last slot, which is linear order.
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean addValue(float value) {
            final int writeIndex = nextWriteIndex();
            values[writeIndex] = value;
            // Once count reaches capacity, Math.min keeps it there while the oldest item is
            // overwritten.
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public boolean insertValue(int index, float value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public List<Float> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public float getValue(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return values[offs];
        }

        @Override
        public float[] getArrayInternal(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    // a + b equals count, so the shorter of the two is at most half the capacity
                    // and fits in scratch.
                    final int a = startIndex + 1;
                    final int b = count - a;
                    if (a < b) {
                        System.arraycopy(values, 0, scratch, 0, a);
                        System.arraycopy(values, a, values, 0, b);
                        System.arraycopy(scratch, 0, values, b, a);
                        Arrays.fill(scratch, 0, a, 0.0f);
                    } else {
                        // The older items, which start right after the newest slot, are the ones
                        // saved here.
                        System.arraycopy(values, a, scratch, 0, b);
                        System.arraycopy(values, 0, values, b, a);
                        System.arraycopy(scratch, 0, values, 0, b);
                        Arrays.fill(scratch, 0, b, 0.0f);
                    }
                    // Marks the data as linear so the rotation is not repeated on the next call.
                    startIndex = -1;
                }
            }

            // The same array object the buffer keeps writing to, not a copy.
            return values;
        }
    }

    /**
     * Searchable float buffer. Apart from indexOfValue, isSorted and isSmartList, every override
     * forwards to FifoBufferFloat.
     */
    public static class SmartFifoBufferFloat extends FifoBufferFactory.FifoBufferFloat implements ISmartList<Float> {
        public static final FifoBufferFactory.SmartFifoBufferFloat.Creator<FifoBufferFactory.SmartFifoBufferFloat> CREATOR = new FifoBufferFactory.SmartFifoBufferFloat.Creator<FifoBufferFactory.SmartFifoBufferFloat>() {
            @Override
            public FifoBufferFactory.SmartFifoBufferFloat createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferFactory.SmartFifoBufferFloat[] newArray(int size) {
                return new FifoBufferFactory.SmartFifoBufferFloat[size];
            }
        };

        public SmartFifoBufferFloat(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public float replaceAt(int index, float value) {
            return super.replaceAt(index, value);
        }

        @Override
        public int indexOfValue(Float value, SearchMode comparer) {
            // Passes the raw data, the first count entries and isSorted(), always true here, to
            // findIndexFloat.
            return SciListUtil.getInstance().findIndexFloat(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, float[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean addArray(float[] source, int sourceCount) {
            return super.addArray(source, sourceCount);
        }

        @Override
        public boolean addValue(float value) {
            return super.addValue(value);
        }

        @Override
        public boolean insertValue(int index, float value) {
            super.insertValue(index, value);
            throw null;
        }
    }

    /**
     * Long version of the ring buffer, storing into the inherited items array and using the
     * appendArray, appendValue, valueAt and getBackingArray names of SciListBaseLong. Its logic
     * matches the double buffer step for step.
     */
    public static class FifoBufferLong extends SciListBaseLong {
        public static final Creator<FifoBufferLong> CREATOR = new Creator<FifoBufferLong>() {
            @Override
            public FifoBufferLong createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferLong[] newArray(int size) {
                return new FifoBufferLong[size];
            }
        };
        /**
         * The fixed upper bound on count.
         */
        private final int capacity;
        /**
         * Half-capacity rotation buffer, created through allocate in the constructor.
         */
        private long[] scratch;
        /**
         * Either -1 for linear order or the slot of the newest item.
         */
        private int startIndex;

        /**
         * The buffer starts empty and linear. Capacity and scratch depend only on size.
         */
        public FifoBufferLong(int size) {
            super(size);
            this.startIndex = -1;

            this.capacity = size;
            this.scratch = this.allocate(size / 2);
        }

        /**
         * Picks the slot for the next append and keeps startIndex consistent with it.
         */
        private int nextWriteIndex() {
            // Plain filling: write at count, leaving the mapping linear.
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            // Example: capacity 6 holding 4 items with startIndex 3 gives 4 % 6 = 4. That is not
            // above count, so slot 4 is returned, and after the append startIndex equals count - 1
            // again.
            startIndex++;
            startIndex = startIndex % capacity;
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            // This branch is taken when the end slot does not lie after the start slot. It adjusts
            // the field by toIndex and moves newSize items from toIndex to the front.
            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(items, toIndex, items, 0, newSize);
            } else {
                System.arraycopy(items, toIndex, items, fromIndex, this.count - toIndex);
            }

            // Zeroes the slots from newSize up to the old count.
            Arrays.fill(items, newSize, this.count, 0L);

            this.count = newSize;
        }

        @Override
        public long replaceAt(int index, long value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final long oldValue = items[offs];
            items[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            // No-op on an empty buffer. Otherwise it zeroes the used slots and makes the next
            // append fill from slot 0.
            if (count > 0) {
                Arrays.fill(items, 0, count, 0L);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            // copyFifoLongs receives startIndex with the raw items, as does the Date buffer's
            // copyToValues.
            SciListUtil.getInstance().copyFifoLongs(items, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, long[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean appendArray(long[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            final int spareAtEnd = capacity - writeIndex;

            if (sourceCount > capacity) {
                // Drops the oldest sourceCount - capacity items of the source itself along with
                // everything already stored.
                System.arraycopy(source, sourceCount - capacity, items, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                // Leaves the newest item strictly before the array end.
                System.arraycopy(source, 0, items, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // Splits the copy at the array end. The part that wraps overwrites the oldest
                // stored items.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, items, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, items, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                // Leaves startIndex on the newest item, or -1 when that item is in the last slot.
                startIndex = wrapCount - 1;
            }

            // Incremented once per call, whichever branch ran.
            modCount++;
            return true;
        }

        @Override
        public boolean insertValue(int index, long value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean appendValue(long value) {
            final int writeIndex = nextWriteIndex();
            items[writeIndex] = value;
            // Grows count until it reaches capacity, then overwrites.
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public List<Long> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public long valueAt(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return items[offs];
        }

        @Override
        public long[] getBackingArray(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    final int a = startIndex + 1;
                    // Example with equal halves: count 6 and startIndex 2 give a = 3 and b = 3.
                    // That uses the else branch and needs exactly 6 / 2 = 3 scratch slots.
                    final int b = count - a;
                    if (a < b) {
                        System.arraycopy(items, 0, scratch, 0, a);
                        // Moves the older items down to slot 0 after the newer ones have been
                        // saved.
                        System.arraycopy(items, a, items, 0, b);
                        System.arraycopy(scratch, 0, items, b, a);
                        Arrays.fill(scratch, 0, a, 0L);
                    } else {
                        System.arraycopy(items, a, scratch, 0, b);
                        System.arraycopy(items, 0, items, b, a);
                        System.arraycopy(scratch, 0, items, 0, b);
                        Arrays.fill(scratch, 0, b, 0L);
                    }
                    // Marks the items as linear, so reads and appends no longer wrap until the
                    // buffer is full again.
                    startIndex = -1;
                }
            }

            // The live items array, now oldest first when a linear array was requested.
            return items;
        }
    }

    /**
     * Searchable long buffer. Its value operations only forward to FifoBufferLong, and its insert
     * overrides reach the throwing base versions.
     */
    public static class SmartFifoBufferLong extends FifoBufferLong implements ISmartList<Long> {
        public static final Creator<SmartFifoBufferLong> CREATOR = new Creator<SmartFifoBufferLong>() {
            @Override
            public SmartFifoBufferLong createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public SmartFifoBufferLong[] newArray(int size) {
                return new SmartFifoBufferLong[size];
            }
        };

        public SmartFifoBufferLong(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public long replaceAt(int index, long value) {
            return super.replaceAt(index, value);
        }

        @Override
        public int indexOfValue(Long value, SearchMode comparer) {
            // Searches the first count raw entries with the sorted flag set, since isSorted always
            // returns true.
            return SciListUtil.getInstance().findIndexLong(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, long[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean appendArray(long[] source, int sourceCount) {
            return super.appendArray(source, sourceCount);
        }

        @Override
        public boolean insertValue(int index, long value) {
            super.insertValue(index, value);
            throw null;
        }

        @Override
        public boolean appendValue(long value) {
            return super.appendValue(value);
        }
    }

    /**
     * Int version of the ring buffer over the inherited items array. Apart from the element type,
     * its fields, append rules and rotation match FifoBufferLong.
     */
    public static class FifoBufferInteger extends SciListBaseInteger {
        public static final Creator<FifoBufferInteger> CREATOR = new Creator<FifoBufferInteger>() {
            @Override
            public FifoBufferInteger createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferInteger[] newArray(int size) {
                return new FifoBufferInteger[size];
            }
        };
        /**
         * The limit on count.
         */
        private final int capacity;
        /**
         * Space for the shorter segment during getBackingArray.
         */
        private int[] scratch;
        /**
         * The newest item's slot, or -1 while the items are linear.
         */
        private int startIndex;

        /**
         * The buffer starts empty, with startIndex -1 so the first appends fill from slot 0.
         */
        public FifoBufferInteger(int size) {
            super(size);
            this.startIndex = -1;
            this.capacity = size;
            this.scratch = this.allocate(size / 2);
        }

        /**
         * Advances startIndex only when the buffer is full or already wrapped, so it must be
         * called once per append and never just to look at the next slot.
         */
        private int nextWriteIndex() {
            // Example: capacity 8, count 5, startIndex -1 returns slot 5 and leaves the mapping
            // linear.
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            startIndex++;
            startIndex = startIndex % capacity;
            // Holds startIndex to count on a buffer that is not full.
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(items, toIndex, items, 0, newSize);
            } else {
                System.arraycopy(items, toIndex, items, fromIndex, this.count - toIndex);
            }

            // Clears the top slots that the move left unused.
            Arrays.fill(items, newSize, this.count, 0);

            this.count = newSize;
        }

        @Override
        public int replaceAt(int index, int value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final int oldValue = items[offs];
            items[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            // Zeroes only the used prefix of the array, since no append writes beyond count.
            if (count > 0) {
                Arrays.fill(items, 0, count, 0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            // copyFifoIntegers reads the int items into the double result array.
            SciListUtil.getInstance().copyFifoIntegers(items, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, int[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean appendArray(int[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            final int spareAtEnd = capacity - writeIndex;

            // Everything stored before is discarded, because the source alone fills the buffer.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, items, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                // Fits before the array end. An empty source lands here too and leaves the mapping
                // unchanged.
                System.arraycopy(source, 0, items, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // Example of an exact fill: capacity 8, count 5, startIndex -1 and 3 items give
                // spare 3 and wrapCount 0, so startIndex returns to -1 with the buffer full and
                // linear.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, items, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, items, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                // -1 when nothing wrapped, otherwise the slot of the last item written at the
                // front.
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean appendValue(int value) {
            final int writeIndex = nextWriteIndex();
            items[writeIndex] = value;
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public boolean insertValue(int index, int value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public int valueAt(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return items[offs];
        }

        @Override
        public int[] getBackingArray(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    final int a = startIndex + 1;
                    final int b = count - a;
                    // Saves the newer segment when it is the shorter one.
                    if (a < b) {
                        System.arraycopy(items, 0, scratch, 0, a);
                        System.arraycopy(items, a, items, 0, b);
                        System.arraycopy(scratch, 0, items, b, a);
                        Arrays.fill(scratch, 0, a, 0);
                    } else {
                        System.arraycopy(items, a, scratch, 0, b);
                        System.arraycopy(items, 0, items, b, a);
                        System.arraycopy(scratch, 0, items, 0, b);
                        Arrays.fill(scratch, 0, b, 0);
                    }
                    // From now on slot i holds logical item i.
                    startIndex = -1;
                }
            }

            // Returns the same items array the buffer keeps using.
            return items;
        }
    }

    /**
     * Searchable int buffer. Its only new behaviour is indexOfValue and the two flags, and the
     * rest forwards to FifoBufferInteger.
     */
    public static class SmartFifoBufferInteger extends FifoBufferInteger implements ISmartList<Integer> {
        public static final Creator<SmartFifoBufferInteger> CREATOR = new Creator<SmartFifoBufferInteger>() {
            @Override
            public SmartFifoBufferInteger createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public SmartFifoBufferInteger[] newArray(int size) {
                return new SmartFifoBufferInteger[size];
            }
        };

        public SmartFifoBufferInteger(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public int replaceAt(int index, int value) {
            return super.replaceAt(index, value);
        }

        @Override
        public int indexOfValue(Integer value, SearchMode comparer) {
            // Hands the first count raw entries to findIndexInteger, with isSorted() always true.
            return SciListUtil.getInstance().findIndexInteger(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, int[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean appendArray(int[] source, int sourceCount) {
            return super.appendArray(source, sourceCount);
        }

        @Override
        public boolean appendValue(int value) {
            return super.appendValue(value);
        }

        @Override
        public boolean insertValue(int index, int value) {
            super.insertValue(index, value);
            throw null;
        }
    }

    /**
     * Short version of the ring buffer over the inherited array field, using the setValue,
     * addItem, insert, valueAt and getInternalArray names of SciListBaseShort.
     */
    public static class FifoBufferShort extends SciListBaseShort {
        public static final Creator<FifoBufferShort> CREATOR = new Creator<FifoBufferShort>() {
            @Override
            public FifoBufferShort createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferShort[] newArray(int size) {
                return new FifoBufferShort[size];
            }
        };
        /**
         * The limit on count.
         */
        private final int capacity;
        /**
         * Half-capacity rotation buffer. A capacity of 2 gives it one slot, which is enough
         * because with count 2 the shorter segment holds at most one item.
         */
        private short[] scratch;
        /**
         * Slot of the newest item, or -1.
         */
        private int startIndex;

        /**
         * Starts linear and empty.
         */
        public FifoBufferShort(int size) {
            super(size);
            this.startIndex = -1;
            this.capacity = size;
            this.scratch = this.allocate(size / 2);
        }

        /**
         * Example: capacity 2 holding x, y linearly. The next call sets startIndex to 0 and
         * returns slot 0, so x is the item replaced.
         */
        private int nextWriteIndex() {
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            startIndex++;
            startIndex = startIndex % capacity;
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(array, toIndex, array, 0, newSize);
            } else {
                System.arraycopy(array, toIndex, array, fromIndex, this.count - toIndex);
            }

            // The cast is needed to reach the short overload of Arrays.fill.
            Arrays.fill(array, newSize, this.count, (short) 0);

            this.count = newSize;
        }

        @Override
        public short setValue(int index, short value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final short oldValue = array[offs];
            array[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            // Skipped for an empty buffer, so modCount is unchanged there.
            if (count > 0) {
                Arrays.fill(array, 0, count, (short) 0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            SciListUtil.getInstance().copyFifoShorts(array, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, short[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addArray(short[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            final int spareAtEnd = capacity - writeIndex;

            // Oversized source: its last capacity items replace the whole buffer in linear order.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, array, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                // No wrap is needed, and startIndex ends on the last item copied.
                System.arraycopy(source, 0, array, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // Continues the copy from slot 0 once the array end is reached.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, array, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, array, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean insert(int index, short value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addItem(short value) {
            final int writeIndex = nextWriteIndex();
            array[writeIndex] = value;
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public List<Short> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public short valueAt(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return array[offs];
        }

        @Override
        public short[] getInternalArray(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    // The newer items fill slots 0..startIndex, and the older ones fill the slots
                    // above them up to count.
                    final int a = startIndex + 1;
                    final int b = count - a;
                    if (a < b) {
                        System.arraycopy(array, 0, scratch, 0, a);
                        System.arraycopy(array, a, array, 0, b);
                        System.arraycopy(scratch, 0, array, b, a);
                        Arrays.fill(scratch, 0, a, (short) 0);
                    } else {
                        System.arraycopy(array, a, scratch, 0, b);
                        System.arraycopy(array, 0, array, b, a);
                        System.arraycopy(scratch, 0, array, 0, b);
                        Arrays.fill(scratch, 0, b, (short) 0);
                    }
                    // The data is linear again.
                    startIndex = -1;
                }
            }

            // The backing array itself.
            return array;
        }
    }

    /**
     * Searchable short buffer. Everything except the search and the flags forwards to
     * FifoBufferShort.
     */
    public static class SmartFifoBufferShort extends FifoBufferShort implements ISmartList<Short> {
        public static final Creator<SmartFifoBufferShort> CREATOR = new Creator<SmartFifoBufferShort>() {
            @Override
            public SmartFifoBufferShort createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public SmartFifoBufferShort[] newArray(int size) {
                return new SmartFifoBufferShort[size];
            }
        };

        public SmartFifoBufferShort(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public short setValue(int index, short value) {
            return super.setValue(index, value);
        }

        @Override
        public int indexOfValue(Short value, SearchMode comparer) {
            // Searches count raw entries with isSorted(), which is always true here.
            return SciListUtil.getInstance().findIndexShort(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, short[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean addArray(short[] source, int sourceCount) {
            return super.addArray(source, sourceCount);
        }

        @Override
        public boolean insert(int index, short value) {
            super.insert(index, value);
            throw null;
        }

        @Override
        public boolean addItem(short value) {
            return super.addItem(value);
        }
    }

    /**
     * Byte version of the ring buffer over the inherited array field, with the same method names
     * as the short buffer.
     */
    public static class FifoBufferByte extends SciListBaseByte {
        public static final Creator<FifoBufferByte> CREATOR = new Creator<FifoBufferByte>() {
            @Override
            public FifoBufferByte createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferByte[] newArray(int size) {
                return new FifoBufferByte[size];
            }
        };
        /**
         * The limit on count.
         */
        private final int capacity;
        /**
         * Rotation buffer. With capacity 1 it has length 0, and getInternalArray then copies zero
         * items.
         */
        private byte[] scratch;
        /**
         * Slot of the newest item, or -1.
         */
        private int startIndex;

        /**
         * Starts empty and linear.
         */
        public FifoBufferByte(int size) {
            super(size);
            this.startIndex = -1;
            this.capacity = size;
            this.scratch = this.allocate(size / 2);
        }

        /**
         * Capacity 1 example: the first call returns slot 0. Every later call computes (0 + 1) % 1
         * = 0, so each append overwrites slot 0.
         */
        private int nextWriteIndex() {
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            startIndex++;
            startIndex = startIndex % capacity;
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(array, toIndex, array, 0, newSize);
            } else {
                System.arraycopy(array, toIndex, array, fromIndex, this.count - toIndex);
            }

            // The (byte) cast selects the byte overload of Arrays.fill.
            Arrays.fill(array, newSize, this.count, (byte) 0);

            this.count = newSize;
        }

        @Override
        public byte setValue(int index, byte value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final byte oldValue = array[offs];
            array[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public void clear() {
            // A buffer that is already empty keeps its modCount.
            if (count > 0) {
                Arrays.fill(array, 0, count, (byte) 0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            SciListUtil.getInstance().copyFifoBytes(array, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, byte[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addArray(byte[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            final int spareAtEnd = capacity - writeIndex;

            // Keeps only the tail of an oversized source, laid out linearly.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, array, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                // A copy with no wrap, after which startIndex is set to the last slot written.
                System.arraycopy(source, 0, array, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // A copy split across the array end.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, array, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, array, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean insert(int index, byte value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean addItem(byte value) {
            final int writeIndex = nextWriteIndex();
            array[writeIndex] = value;
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public List<Byte> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public byte valueAt(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return array[offs];
        }

        @Override
        public byte[] getInternalArray(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    final int a = startIndex + 1;
                    final int b = count - a;
                    if (a < b) {
                        System.arraycopy(array, 0, scratch, 0, a);
                        System.arraycopy(array, a, array, 0, b);
                        System.arraycopy(scratch, 0, array, b, a);
                        Arrays.fill(scratch, 0, a, (byte) 0);
                    } else {
                        System.arraycopy(array, a, scratch, 0, b);
                        System.arraycopy(array, 0, array, b, a);
                        System.arraycopy(scratch, 0, array, 0, b);
                        Arrays.fill(scratch, 0, b, (byte) 0);
                    }
                    // Linear from here on.
                    startIndex = -1;
                }
            }

            // The byte array the buffer keeps writing to.
            return array;
        }
    }

    /**
     * Searchable byte buffer that forwards its value operations to FifoBufferByte.
     */
    public static class SmartFifoBufferByte extends FifoBufferByte implements ISmartList<Byte> {
        public static final Creator<SmartFifoBufferByte> CREATOR = new Creator<SmartFifoBufferByte>() {
            @Override
            public SmartFifoBufferByte createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public SmartFifoBufferByte[] newArray(int size) {
                return new SmartFifoBufferByte[size];
            }
        };

        public SmartFifoBufferByte(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public byte setValue(int index, byte value) {
            return super.setValue(index, value);
        }

        @Override
        public int indexOfValue(Byte value, SearchMode comparer) {
            // Passes count raw entries and isSorted(), which is always true, to findIndexByte.
            return SciListUtil.getInstance().findIndexByte(getRawData(), 0, count, isSorted(), value, comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, byte[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean addArray(byte[] source, int sourceCount) {
            return super.addArray(source, sourceCount);
        }

        @Override
        public boolean addItem(byte value) {
            return super.addItem(value);
        }

        @Override
        public boolean insert(int index, byte value) {
            super.insert(index, value);
            throw null;
        }
    }

    /**
     * Date version of the ring buffer over a long[] data array, as getBackingArray shows by
     * returning data as long[]. The access methods are named setUnchecked, getUnchecked,
     * appendArray and appendValue.
     */
    public static class FifoBufferDate extends SciListBaseDate {
        public static final Parcelable.Creator<FifoBufferDate> CREATOR = new Parcelable.Creator<FifoBufferDate>() {
            @Override
            public FifoBufferDate createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public FifoBufferDate[] newArray(int size) {
                return new FifoBufferDate[size];
            }
        };
        /**
         * The limit on count.
         */
        private final int capacity;
        /**
         * A long[] scratch, matching the long storage of dates.
         */
        private long[] scratch;
        /**
         * Slot of the newest value, or -1.
         */
        private int startIndex;

        /**
         * Starts empty and linear, like the other buffers.
         */
        public FifoBufferDate(int size) {
            super(size);
            this.startIndex = -1;
            this.capacity = size;
            this.scratch = this.allocate(size / 2);
        }

        /**
         * Returns the slot for the next append and may move startIndex onto it.
         */
        private int nextWriteIndex() {
            if (startIndex < 0 && count != capacity) {
                return count;
            }

            startIndex++;
            startIndex = startIndex % capacity;
            if (startIndex > count) {
                startIndex = count;
            }
            return startIndex;
        }

        @Override
        public void removeRange(int startIndex, int length) {
            int fromIndex = FifoBufferFactory.circularIndex(startIndex, count, this.startIndex);
            int toIndex = FifoBufferFactory.circularIndex(startIndex + length, count, this.startIndex);

            int newSize = this.count - length;

            if (toIndex <= fromIndex) {
                this.startIndex -= toIndex;
                System.arraycopy(data, toIndex, data, 0, newSize);
            } else {
                System.arraycopy(data, toIndex, data, fromIndex, this.count - toIndex);
            }

            // The int literal 0 widens to the long fill value for the long[] data.
            Arrays.fill(data, newSize, this.count, 0);

            this.count = newSize;
        }

        @Override
        public long setUnchecked(int index, long value) {
            final int offs = FifoBufferFactory.circularIndex(index, this.count, this.startIndex);

            final long oldValue = data[offs];
            data[offs] = value;

            modCount++;

            return oldValue;
        }

        @Override
        public long getUnchecked(int index) {
            final int offs = FifoBufferFactory.circularIndex(index, count, startIndex);

            return data[offs];
        }

        @Override
        public void clear() {
            // Zeroes the used longs and restarts filling from slot 0.
            if (count > 0) {
                Arrays.fill(data, 0, count, 0);
                count = 0;
                startIndex = -1;
                modCount++;
            }
        }

        @Override
        public void copyToValues(DoubleValues result, IntegerValues indices) {
            int indexCount = indices.size();
            result.setSize(indexCount);

            double[] resultValues = result.getItemsArray();
            int[] indexValues = indices.getItemsArray();

            SciListUtil.getInstance().copyFifoLongs(data, startIndex, resultValues, indexValues, indexCount);
        }

        @Override
        public boolean insertArray(int destIndex, long[] source, int sourceCount) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean appendArray(long[] source, int sourceCount) {
            final int writeIndex = nextWriteIndex();
            final int spareAtEnd = capacity - writeIndex;

            // Only the last capacity values of the source are kept.
            if (sourceCount > capacity) {
                System.arraycopy(source, sourceCount - capacity, data, 0, capacity);
                startIndex = -1;
                count = capacity;
            } else if (sourceCount < spareAtEnd) {
                System.arraycopy(source, 0, data, writeIndex, sourceCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = writeIndex + sourceCount - 1;
            } else {
                // Writes up to the array end, then continues from slot 0.
                final int wrapCount = sourceCount - spareAtEnd;
                System.arraycopy(source, 0, data, writeIndex, spareAtEnd);
                System.arraycopy(source, spareAtEnd, data, 0, wrapCount);
                count = Math.min(count + sourceCount, capacity);
                startIndex = wrapCount - 1;
            }

            modCount++;
            return true;
        }

        @Override
        public boolean insertValue(int index, long value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean appendValue(long value) {
            final int writeIndex = nextWriteIndex();
            data[writeIndex] = value;
            count = Math.min(count + 1, capacity);

            modCount++;
            return true;
        }

        @Override
        public List<Date> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(capacity);
            dest.writeInt(startIndex);
        }

        @Override
        public long[] getBackingArray(boolean linear) {
            if (linear) {
                if (startIndex >= 0) {
                    final int a = startIndex + 1;
                    final int b = count - a;
                    if (a < b) {
                        System.arraycopy(data, 0, scratch, 0, a);
                        System.arraycopy(data, a, data, 0, b);
                        System.arraycopy(scratch, 0, data, b, a);
                        Arrays.fill(scratch, 0, a, 0);
                    } else {
                        System.arraycopy(data, a, scratch, 0, b);
                        System.arraycopy(data, 0, data, b, a);
                        System.arraycopy(scratch, 0, data, 0, b);
                        Arrays.fill(scratch, 0, b, 0);
                    }
                    // Marks the data as linear.
                    startIndex = -1;
                }
            }

            // The live long[] storage.
            return data;
        }
    }

    /**
     * Searchable Date buffer. Its value operations forward to FifoBufferDate.
     */
    public static class SmartFifoBufferDate extends FifoBufferDate implements ISmartList<Date> {
        public static final Creator<SmartFifoBufferDate> CREATOR = new Creator<SmartFifoBufferDate>() {
            @Override
            public SmartFifoBufferDate createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public SmartFifoBufferDate[] newArray(int size) {
                return new SmartFifoBufferDate[size];
            }
        };

        public SmartFifoBufferDate(int size) {
            super(size);
        }

        @Override
        public void removeRange(int startIndex, int length) {
            super.removeRange(startIndex, length);
        }

        @Override
        public long setUnchecked(int index, long value) {
            return super.setUnchecked(index, value);
        }

        @Override
        public int indexOfValue(Date value, SearchMode comparer) {
            // Compares by the epoch milliseconds from getTime, matching the long storage. A null
            // value throws NullPointerException before the search starts.
            return SciListUtil.getInstance().findIndexLong(getRawData(), 0, count, isSorted(), value.getTime(), comparer);
        }

        @Override
        public boolean isSorted() {
            return true;
        }

        @Override
        public boolean isSmartList() {
            return true;
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public boolean insertArray(int destIndex, long[] source, int sourceCount) {
            super.insertArray(destIndex, source, sourceCount);
            throw null;
        }

        @Override
        public boolean appendArray(long[] source, int sourceCount) {
            return super.appendArray(source, sourceCount);
        }

        @Override
        public boolean insertValue(int index, long value) {
            super.insertValue(index, value);
            throw null;
        }

        @Override
        public boolean appendValue(long value) {
            return super.appendValue(value);
        }
    }
}
