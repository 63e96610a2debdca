package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;

import chart.interaction.TooltipData;
import chart.interaction.TooltipModifier;
import app.style.StyleReceiver;

/**
 * A tooltip that can report its series data and draw its own marker on a canvas.
 */
public interface b_2 extends c_2, TooltipModifier, StyleReceiver {
    TooltipData getSeriesInfo();

    void h2(Canvas canvas);
}
