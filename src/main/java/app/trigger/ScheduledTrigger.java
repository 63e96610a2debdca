package app.trigger;

import range.Range;

import axes.AutoRange;
import axes.Axis;

/**
 * Trigger that fits the visible range to the data range when auto-ranging applies.
 */
public class ScheduledTrigger extends AbstractTrigger {

    @Override
    public void onTriggerStart(Axis iAxis) {
        // Only Always and Once auto-range modes resize; other modes leave the visible range
        // untouched.
        if (iAxis.getAutoRange() == AutoRange.Always
                || iAxis.getAutoRange() == AutoRange.Once) {
            Range dataSeriesRange = iAxis.getRange(true);

            // Skips resizing when there is no data range or its values are invalid.
            if (dataSeriesRange != null && dataSeriesRange.isValidValues()) {
                iAxis.getVisibleRange().setRangeDouble(dataSeriesRange.getMinAsDouble(), dataSeriesRange.getMaxAsDouble());
            }
        }
    }

    @Override
    public void onTriggerEnd(Axis axis) {
        // Empty implementation - allow subclasses to override as necessary
    }

    @Override
    public void onTriggerStop(Axis axis) {
        // Empty implementation - allow subclasses to override as necessary
    }

}
