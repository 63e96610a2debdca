package viewport;

import app.collections.AxisCollection;
import app.trigger.ScheduledTrigger;
import axes.Axis;
import range.Range;

/**
 * The viewport manager of a chart whose data is replaced: fits the axes to their data as the
 * scheduled trigger does, and once more on the frame after a reset is asked for, X axes first.
 */
public class ViewportManager extends ScheduledTrigger {

    private boolean needsReset;

    /** Asks for every axis to be fitted to its data on the next frame. */
    public void setNeedsReset(boolean needsReset) {
        this.needsReset = needsReset;
    }

    private static void fit(Axis axis) {
        Range dataRange = axis.getRange(true);
        if (dataRange != null && dataRange.isValidValues()) {
            axis.getVisibleRange().setRangeDouble(dataRange.getMinAsDouble(), dataRange.getMaxAsDouble());
        }
    }

    @Override
    public void onTriggerEnd(Axis axis) {
        if (needsReset) {
            fit(axis);
        }
    }

    /** The Y axes come after the X axes, so the reset is done once the last of them is fitted. */
    @Override
    public void onTriggerStop(Axis axis) {
        if (needsReset) {
            fit(axis);
            AxisCollection yAxes = target.getYAxes();
            needsReset = yAxes.get(yAxes.size() - 1) != axis;
        }
    }
}
