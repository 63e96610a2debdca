/*
 * Holds an int and calls its listener with the old and new values on each real change. updateValue
 * works only until setValue has been called once; the flag is cleared even if the listener throws.
 */
package app.disposable;

public class IntProperty {

    private final IntListener listener;

    public IntProperty(IntListener listener) {
        this.listener = listener;
    }

    public IntProperty(IntListener listener, int value) {
        this.listener = listener;
        this.value = value;
    }

    private void setValueAndNotify(int newValue) {
        int oldValue = value;
        // Example: with value 3, setValue(3) returns here silently, while setValue(4) calls
        // onChanged(3, 4).
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onChanged(oldValue, newValue);
    }

    private boolean active = true;
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        try {
            setValueAndNotify(newValue);
        } finally {
            active = false;
        }
    }

    public void updateValue(int newValue) {
        if (this.active) {
            setValueAndNotify(newValue);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntProperty that = (IntProperty) o;

        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, which matches equals on the value alone.
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }

    public interface IntListener {
        void onChanged(int oldValue, int newValue);
    }

}
