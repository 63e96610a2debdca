package viewport;

import app.collections.AxisCollection;
import app.ixvevio.surface.ChartSurface;
import app.trigger.ScheduledTrigger;
import axes.Axis;
import range.Range;
import services.ServiceContainer;

/**
 * The viewport manager of a chart whose data is replaced: fits the axes to their data as the
 * scheduled trigger does, and once more on the frame after a reset is asked for, X axes first.
 */
public class ViewportManager extends ScheduledTrigger {

    private boolean needsReset;
    private ChartSurface surface;

    @Override
    public void attach(ServiceContainer services) {
        super.attach(services);
        surface = services.getService(ChartSurface.class);
    }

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
            AxisCollection yAxes = surface.getYAxes();
            needsReset = yAxes.get(yAxes.size() - 1) != axis;
        }
    }
}
