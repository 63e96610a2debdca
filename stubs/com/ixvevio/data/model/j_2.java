// Stand-in for the chart library's value-list factory (obfuscated com.ixvevio.data.model.j_2 of the
// outside com.ixvevio chart library, not served by any registry): the growable lists that data
// series keep their x and y values in, with range folding and sorted lookups.
package com.ixvevio.data.model;

import android.os.Parcel;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;

import range.IndexedRangeList;
import range.Range;
import range.RangeList;
import search.SearchMode;

public final class j_2 {

    /** A list for values of the given type. */
    public static RangeList a(Class<?> type, int capacity) {
        return new ValueList(capacity);
    }

    /** A list for values of the given type that can be searched by value. */
    public static IndexedRangeList b(Class<?> type, int capacity) {
        return new ValueList(capacity);
    }

    private j_2() {
    }

    public static class ValueList extends ArrayList<Comparable> implements IndexedRangeList {

        public ValueList(int capacity) {
            super(capacity);
        }

        private static boolean isNaN(Comparable value) {
            return value instanceof Number && Double.isNaN(((Number) value).doubleValue());
        }

        /** Sets range to the smallest and largest non-NaN values in [start, end). */
        private void setMinMax(int start, int end, Range range) {
            Comparable min = null;
            Comparable max = null;
            for (int i = Math.max(start, 0); i < Math.min(end, size()); i++) {
                Comparable value = get(i);
                if (isNaN(value)) {
                    continue;
                }
                if (min == null || value.compareTo(min) < 0) min = value;
                if (max == null || value.compareTo(max) > 0) max = value;
            }
            if (min != null) {
                range.setRange(min, max);
            }
        }

        @Override
        public boolean appendAll(Iterable array) {
            boolean changed = false;
            for (Object value : array) {
                changed |= add((Comparable) value);
            }
            return changed;
        }

        @Override
        public boolean insertAll(int index, Iterable array) {
            int at = index;
            for (Object value : array) {
                add(at++, (Comparable) value);
            }
            return at > index;
        }

        @Override
        public void copyRangesFrom(int start, int end, Range range) {
            setMinMax(start, end, range);
        }

        @Override
        public void copyRangesTo(int start, int end, Range range) {
            setMinMax(start, end, range);
        }

        @Override
        public void addRange(Range range) {
            setMinMax(0, size(), range);
        }

        /** Writes into values the value at each index that indices holds. */
        @Override
        public void fillValues(DoubleValues values, IntegerValues indices) {
            int count = indices.size();
            values.setSize(count);
            for (int i = 0; i < count; i++) {
                Comparable value = get(indices.get(i));
                values.set(i, value instanceof java.util.Date ? ((java.util.Date) value).getTime() : ((Number) value).doubleValue());
            }
        }

        @Override
        public Comparable getFirstValue() {
            return isEmpty() ? null : get(0);
        }

        @Override
        public Comparable getLastValue() {
            return isEmpty() ? null : get(size() - 1);
        }

        /** True while the values are in ascending order. */
        @Override
        public boolean isMinFinite() {
            for (int i = 1; i < size(); i++) {
                if (get(i - 1).compareTo(get(i)) > 0) {
                    return false;
                }
            }
            return true;
        }

        /** True while no value is NaN. */
        @Override
        public boolean isMaxFinite() {
            for (Comparable value : this) {
                if (isNaN(value)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The index of value: a binary search when the values are sorted, a scan otherwise; mode says
         * which neighbour to take when there is no exact match (-1 for Exact).
         */
        @Override
        public int findIndex(Comparable value, SearchMode mode) {
            int size = size();
            if (size == 0) {
                return -1;
            }
            if (!isMinFinite()) {
                int found = indexOf(value);
                return found >= 0 || mode == SearchMode.Exact ? found : nearestByScan(value);
            }
            int low = 0;
            int high = size - 1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                int c = get(mid).compareTo(value);
                if (c < 0) low = mid + 1;
                else if (c > 0) high = mid - 1;
                else return mid;
            }
            switch (mode) {
                case Exact:
                    return -1;
                case RoundDown:
                    return Math.max(high, 0);
                case RoundUp:
                    return Math.min(low, size - 1);
                default:
                    if (high < 0) return 0;
                    if (low >= size) return size - 1;
                    return distance(value, get(high)) <= distance(value, get(low)) ? high : low;
            }
        }

        private int nearestByScan(Comparable value) {
            int best = 0;
            for (int i = 1; i < size(); i++) {
                if (distance(value, get(i)) < distance(value, get(best))) {
                    best = i;
                }
            }
            return best;
        }

        private static double distance(Comparable a, Comparable b) {
            return Math.abs(utils.FloatUtil.toDouble(a) - utils.FloatUtil.toDouble(b));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this);
        }
    }
}
