// Stand-in for the chart library's growable float array (com.ixvevio.core.model.FloatValues of the
// outside com.ixvevio chart library, not served by any registry).
package com.ixvevio.core.model;

import java.util.Arrays;

public class FloatValues {

    private float[] items;
    private int size;

    public FloatValues() {
        this(16);
    }

    public FloatValues(int capacity) {
        items = new float[Math.max(capacity, 1)];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** The backing array; only the first size() items are valid. */
    public float[] getItemsArray() {
        return items;
    }

    public void setSize(int newSize) {
        if (newSize > items.length) {
            items = Arrays.copyOf(items, Math.max(newSize, items.length * 2));
        }
        size = newSize;
    }

    public float get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return items[index];
    }

    public void set(int index, float value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        items[index] = value;
    }

    public void add(float value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(float[] values) {
        int start = size;
        setSize(size + values.length);
        System.arraycopy(values, 0, items, start, values.length);
    }

    public void clear() {
        size = 0;
    }
}
