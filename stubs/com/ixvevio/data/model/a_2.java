// Stand-in for the chart library's first-in-first-out value list factory (obfuscated
// com.ixvevio.data.model.a_2 of the outside com.ixvevio chart library): a value list of fixed
// capacity that drops its oldest value when a new one would overflow it.
package com.ixvevio.data.model;

import range.IndexedRangeList;
import range.RangeList;

public final class a_2 {

    public static RangeList a(Class<?> type, int capacity) {
        return new FifoList(capacity);
    }

    public static IndexedRangeList b(Class<?> type, int capacity) {
        return new FifoList(capacity);
    }

    private a_2() {
    }

    static final class FifoList extends j_2.ValueList {

        private final int capacity;

        FifoList(int capacity) {
            super(capacity);
            this.capacity = capacity;
        }

        @Override
        public boolean add(Comparable value) {
            if (size() == capacity) {
                remove(0);
            }
            return super.add(value);
        }
    }
}
