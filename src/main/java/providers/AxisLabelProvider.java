/*
 * Binds an implementation to one axis through attachTo and releases it again with detach.
 */
package providers;

import axes.Axis;

/**
 * Formats the tick labels of the axis that it is attached to.
 */
public interface AxisLabelProvider {

    void attachTo(Axis axis);

    void detach();

    /** Re-reads the axis and rebuilds the labels for its current ticks. */
    void update();
}
