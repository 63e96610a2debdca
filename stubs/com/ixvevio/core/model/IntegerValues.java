// Stand-in for the chart library's growable int array (com.ixvevio.core.model.IntegerValues of the
// outside com.ixvevio chart library, not served by any registry).
package com.ixvevio.core.model;

import java.util.Arrays;

public class IntegerValues {

    private int[] items;
    private int size;

    public IntegerValues() {
        this(16);
    }

    public IntegerValues(int capacity) {
        items = new int[Math.max(capacity, 1)];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** The backing array; only the first size() items are valid. */
    public int[] getItemsArray() {
        return items;
    }

    public void setSize(int newSize) {
        if (newSize > items.length) {
            items = Arrays.copyOf(items, Math.max(newSize, items.length * 2));
        }
        size = newSize;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    public void set(int index, int value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        items[index] = value;
    }

    /** Inserts a value at the index, moving the later ones up. */
    public void add(int index, int value) {
        add(value);
        System.arraycopy(items, index, items, index + 1, size - 1 - index);
        items[index] = value;
    }

    public void add(int value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    /** Appends count items of values from offset. */
    public void add(int[] values, int offset, int count) {
        int start = size;
        setSize(size + count);
        System.arraycopy(values, offset, items, start, count);
    }

    public void clear() {
        size = 0;
    }
}
