/*
 * Ranges move in and out as Range values: getVisibleRange reads one, saveState wraps one in a
 * ZoomState, and animateTo moves the axis to one over durationMs milliseconds.
 */
package app.ixvevio.axis;

import app.ixvevio.zoom.ZoomState;
import range.Range;

/**
 * The zoom members of an axis that the chart surface calls when it zooms to extents.
 */
public interface AxisBase {

    String getAxisId();

    /** The visible range, or with autoRange the range that shows all the data. */
    Range getVisibleRange(boolean autoRange);

    ZoomState saveState(Range range);

    void animateTo(Range range, long durationMs);
}
