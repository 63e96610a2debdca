/*
 * Keeps an axis and the formatted text of one value on it. Only the text survives; the value
 * itself is never stored, so setValue must be called again to change it.
 */
package axes;

/**
 * A value on one axis together with its text as that axis formats it; a labelled annotation keeps
 * one and moves it as its value changes.
 */
public class AxisHandle {
    private final Axis axis;
    public CharSequence text;

    public AxisHandle(Axis axis, Comparable value) {
        this.axis = axis;
        setValue(value);
    }

    public Axis getAxis() {
        return axis;
    }

    public void setValue(Comparable value) {
        text = axis.formatCursorValue(value);
    }
}
