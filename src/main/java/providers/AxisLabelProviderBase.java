/*
 * Holds the axis class a subclass serves; attachTo stores an axis only if it is an instance,
 * detach clears it, and update is left to the subclass.
 */
package providers;

import axes.Axis;

/**
 * A label provider that serves one kind of axis, given by its class.
 */
public abstract class AxisLabelProviderBase implements AxisLabelProvider {

    private final Class<?> axisType;
    protected Axis axis;

    protected AxisLabelProviderBase(Class<?> axisType) {
        this.axisType = axisType;
    }

    @Override
    public void attachTo(Axis axis) {
        // isInstance is false for null, so attaching null throws too.
        if (!axisType.isInstance(axis)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " serves only " + axisType.getSimpleName());
        }
        this.axis = axis;
    }

    @Override
    public void detach() {
        this.axis = null;
    }
}
