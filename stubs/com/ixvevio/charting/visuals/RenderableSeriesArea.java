// Stand-in for the chart library's plot-area view (com.ixvevio, not served by any registry): the
// layer of a chart surface that the series are drawn in and that its layout manager places.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;

import app.ixvevio.surface.ChartHost;

public class RenderableSeriesArea extends ChartModifierSurface implements ChartHost {

    public RenderableSeriesArea(Context context) {
        super(context);
    }

    public RenderableSeriesArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
