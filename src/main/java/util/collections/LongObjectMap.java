/*
 * Keeps long keys ascending in a keys array, with each value at the same index in a values array
 * and size counting the slots in use. get and replace locate a key by binary search. replace
 * overwrites the value in place, while put leaves this map unchanged and returns a new one. A null
 * value marks a cleared entry, and get returns null for it just as for an absent key.
 */
package util.collections;

public final class LongObjectMap {
    private final int size;
    private final long[] keys;
    private final Object[] values;

    /**
     * The arrays are taken as given, so keys must already be ascending within the first size
     * slots.
     */
    public LongObjectMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a negative result means the key is absent
    private final int indexOfKey(long key) {
        int high = this.size - 1;
        if (high == -1) {
            return -1;
        }
        // With one key the result is 0 on a match and negative otherwise; get and replace only
        // test the sign.
        if (high == 0) {
            long onlyKey = this.keys[0];
            if (onlyKey != key) {
                if (onlyKey <= key) {
                    return -1;
                }
                return -2;
            }
            return 0;
        }
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves low + high correctly even when the sum overflows int.
            int mid = (low + high) >>> 1;
            long difference = this.keys[mid] - key;
            if (difference >= 0) {
                if (difference > 0) {
                    high = mid - 1;
                } else {
                    return mid;
                }
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    public final Object get(long key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return this.values[index];
        }
        return null;
    }

    // Returns a copy with the key inserted in order; entries whose value was cleared are left out
    public final LongObjectMap put(long key, Object value) {
        int oldSize = this.size;
        Object[] oldValues = this.values;
        int length = oldValues.length;
        int source = 0;
        int scan = 0;
        int liveCount = 0;
        while (scan < length) {
            // Counts non-null values over the whole values array, not only the first size slots.
            // newSize is this count plus one slot for the new key.
            if ((oldValues[scan] != null) != false) {
                liveCount++;
            }
            scan++;
        }
        int newSize = liveCount + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        // There are no live entries to keep, so the result is just the new pair.
        if (newSize <= 1) {
            newKeys[0] = key;
            newValues[0] = value;
        } else {
            int target = 0;
            while (true) {
                if (target < newSize) {
                    if (source >= oldSize) {
                        break;
                    }
                    long currentKey = this.keys[source];
                    Object currentValue = this.values[source];
                    // Example: keys [10, 20, 30] with values [a, null, c], then put(25, x). 10 is
                    // copied, 20 is skipped as cleared, then 30 > 25 places x at index 1 and
                    // breaks with source at 2.
                    if (currentKey > key) {
                        newKeys[target] = key;
                        newValues[target] = value;
                        target++;
                        break;
                    }
                    if (currentValue != null) {
                        newKeys[target] = currentKey;
                        newValues[target] = currentValue;
                        target++;
                    }
                    source++;
                } else {
                    break;
                }
            }
            // Reaching the end means no old key was larger, so the new key takes the last slot.
            // Otherwise the tail copy finishes the job; in the example it adds 30 to give [10, 25,
            // 30].
            if (source == oldSize) {
                int last = newSize - 1;
                newKeys[last] = key;
                newValues[last] = value;
            } else {
                while (target < newSize) {
                    long currentKey = this.keys[source];
                    Object currentValue = this.values[source];
                    if (currentValue != null) {
                        newKeys[target] = currentKey;
                        newValues[target] = currentValue;
                        target++;
                    }
                    source++;
                }
            }
        }
        return new LongObjectMap(newSize, newKeys, newValues);
    }

    /**
     * Mutates this instance, and returns false without changing anything when the key is absent.
     */
    public final boolean replace(long key, Object value) {
        int index = indexOfKey(key);
        if (index < 0) {
            return false;
        }
        this.values[index] = value;
        return true;
    }
}
