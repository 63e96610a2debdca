/*
 * Receives the axis, its range before and after the change, and whether the change is animated.
 */
package axes;

import range.Range;

/**
 * Told when the visible range of an axis changes (by a zoom, a pan or a fit to the data).
 */
public interface VisibleRangeListener {

    void onVisibleRangeChanged(Axis axis, Range oldRange, Range newRange, boolean animated);
}
