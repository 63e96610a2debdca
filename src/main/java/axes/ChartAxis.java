/*
 * Adds the surface the axis sits on to the Axis contract.
 */
package axes;

import surface.ChartSurface;

/**
 * An axis placed on a surface under an id that series name as their x or y axis.
 */
public interface ChartAxis extends Axis {

    ChartSurface getParentSurface();

    String getAxisId();
}
