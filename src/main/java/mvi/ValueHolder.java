/*
 * Immutable box around one value, which may be null.
 */
package mvi;

// Holds a single value
public final class ValueHolder {
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }
}
