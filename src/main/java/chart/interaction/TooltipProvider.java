/*
 * Attachable source of SeriesTooltip views, chosen by a Class argument.
 */
package chart.interaction;

import app.disposable.Attachable;

public interface TooltipProvider extends Attachable {
    com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip getTooltip(Class cls);
}
