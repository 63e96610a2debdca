package com.ixvevio.charting.visuals.annotations;

import axes.AxisHandle;

/**
 * Makes the text a labelled annotation shows from its value on the axis.
 */
public interface LabelFormatter {
    CharSequence formatLabel(AxisHandle labelData);
}
