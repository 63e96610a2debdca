/*
 * Holds a double and calls its listener with the old and new values when setValue changes it;
 * setting an equal value does nothing.
 */
package app.disposable;

public class DoubleProperty {

    private final DoubleListener listener;

    public DoubleProperty(DoubleListener listener) {
        this.listener = listener;
    }

    public DoubleProperty(DoubleListener listener, double value) {
        this.listener = listener;
        this.value = value;
    }

    private void setValueAndNotify(double newValue) {
        double oldValue = value;
        // This uses ==, so setting NaN over NaN still notifies, while 0.0 and -0.0 count as equal
        // and do not notify.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onChanged(oldValue, newValue);
    }

    private boolean active = true;
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double newValue) {
        try {
            setValueAndNotify(newValue);
        } finally {
            active = false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoubleProperty that = (DoubleProperty) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, the reverse of
        // the change check.
        return Double.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(value);
        // The 64-bit pattern is folded to 32 bits by XORing its high and low halves.
        return (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }

    public interface DoubleListener {
        void onChanged(double oldValue, double newValue);
    }

}
