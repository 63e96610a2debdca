/*
 * Holds a float and calls its listener with the old and new values on each real change. After
 * setValue has been called once, even if its listener throws, updateValue has no effect, so only
 * explicit sets change the value.
 */
package app.disposable;

public class FloatProperty {

    private final FloatListener listener;

    private boolean active = true;
    private float value;

    public FloatProperty(FloatListener listener) {
        this.listener = listener;
    }

    public FloatProperty(FloatListener listener, float value) {
        this.listener = listener;
        this.value = value;
    }

    private void setValueAndNotify(float newValue) {
        float oldValue = value;
        // This uses ==, so NaN replacing NaN still notifies, and -0.0f replacing 0.0f neither
        // notifies nor stores.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onChanged(oldValue, newValue);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float newValue) {
        try {
            setValueAndNotify(newValue);
        } finally {
            active = false;
        }
    }

    public void updateValue(float newValue) {
        if (this.active) {
            setValueAndNotify(newValue);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FloatProperty that = (FloatProperty) o;

        // Float.compare tells 0.0f and -0.0f apart and treats NaN as equal to NaN.
        return Float.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // Both zeros compare equal to +0.0f and hash to 0, and any NaN hashes to the canonical
        // bits from floatToIntBits.
        return (value != +0.0f ? Float.floatToIntBits(value) : 0);
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }

    public interface FloatListener {
        void onChanged(float oldValue, float newValue);
    }

}
