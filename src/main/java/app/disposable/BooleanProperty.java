/*
 * Holds a boolean and calls its listener with the old and new values only when the value actually
 * changes. The first setValue call turns updateValue off for good, so later automatic updates
 * cannot overwrite an explicit set.
 */
package app.disposable;

public class BooleanProperty {

    private final BooleanListener listener;

    private boolean active = true;
    private boolean value;

    public BooleanProperty(BooleanListener listener) {
        this.listener = listener;
    }

    public BooleanProperty(BooleanListener listener, boolean value) {
        this.listener = listener;
        this.value = value;
    }

    private void setValueAndNotify(boolean newValue) {
        boolean oldValue = value;
        // An equal value returns here, so the listener never sees a change that did nothing.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onChanged(oldValue, newValue);
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean newValue) {
        try {
            setValueAndNotify(newValue);
        } finally {
            // The flag is cleared in finally, so updateValue stays off even when the listener
            // throws.
            active = false;
        }
    }

    public void updateValue(boolean newValue) {
        if (this.active) {
            setValueAndNotify(newValue);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BooleanProperty that = (BooleanProperty) o;

        // Equality and hashCode use only the value, not the listener or the active flag.
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }

    public interface BooleanListener {
        void onChanged(boolean oldValue, boolean newValue);
    }

}
