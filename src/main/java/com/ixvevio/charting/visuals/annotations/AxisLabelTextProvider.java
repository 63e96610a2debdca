/*
 * Formats an axis label as the handle's text field, giving null for a null handle.
 */
package com.ixvevio.charting.visuals.annotations;

import axes.AxisHandle;

public final class AxisLabelTextProvider implements LabelFormatter {

    @Override
    public CharSequence formatLabel(AxisHandle labelData) {
        return labelData != null ? labelData.text : null;
    }
}
