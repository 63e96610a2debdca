/*
 * Declares a tooltip's view operations: invalidate and requestLayout, j2 with a PointerCallback
 * and an output PointF, and setters for the background, stroke and text colour.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.PointF;

import app.disposable.Attachable;
import functional.PointerCallback;
import app.ixvevio.surface.ChartObserver;

public interface TooltipView extends ChartObserver, Attachable {
    void invalidate();

    void j2(PointerCallback callback, PointF outPoint);

    void requestLayout();

    void setTooltipBackgroundColor(int color);

    void setTooltipStroke(int color);

    void setTooltipTextColor(int color);
}
