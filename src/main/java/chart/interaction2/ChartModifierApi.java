/*
 * Combines modifier hosting and chart event contracts with X-axis lookup.
 */
package chart.interaction2;

import app.ixvevio.surface.ChartEvents;
import axes.Axis;

public interface ChartModifierApi extends ModifierHost, ChartEvents {
	Axis getXAxis();
}
