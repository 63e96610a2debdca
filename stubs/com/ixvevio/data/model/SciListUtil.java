// Stand-in for the chart library's array helpers (com.ixvevio.data.model.SciListUtil of the outside
// com.ixvevio chart library, not served by any registry): index search in a float array.
package com.ixvevio.data.model;

import search.SearchMode;

public final class SciListUtil {

    private static final SciListUtil INSTANCE = new SciListUtil();

    /** The shared instance. */
    public static SciListUtil W() {
        return INSTANCE;
    }

    /**
     * The index in values[start, start + count) of the value sought, by mode: a binary search when
     * sorted, a scan otherwise. -1 when the range is empty or Exact finds nothing.
     */
    public int x(float[] values, int start, int count, boolean isSorted, float value, SearchMode mode) {
        int end = start + count - 1;
        if (count <= 0) {
            return -1;
        }
        if (!isSorted) {
            int best = -1;
            for (int i = start; i <= end; i++) {
                if (mode == SearchMode.Exact ? values[i] == value
                        : best == -1 || Math.abs(values[i] - value) < Math.abs(values[best] - value)) {
                    best = i;
                    if (mode == SearchMode.Exact) {
                        break;
                    }
                }
            }
            return best;
        }
        int low = start;
        int high = end;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (values[mid] < value) {
                low = mid + 1;
            } else if (values[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // low is the first index above value, high the last below it
        switch (mode) {
            case Exact:
                return -1;
            case RoundDown:
                return Math.max(high, start);
            case RoundUp:
                return Math.min(low, end);
            default:
                if (high < start) {
                    return start;
                }
                if (low > end) {
                    return end;
                }
                return value - values[high] <= values[low] - value ? high : low;
        }
    }
}
