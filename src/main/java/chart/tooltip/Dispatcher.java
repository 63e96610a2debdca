/*
 * Its pointer phases and cancel mirror the gesture entry points of ChartModifierBase;
 * DispatchSetup implements them by forwarding to those entry points.
 */
package chart.tooltip;

import android.graphics.PointF;

import app.style.SeriesStyle;

/**
 * A behaviour that a pan or zoom modifier hands its pointer phases to.
 */
public interface Dispatcher {

    void dispatchDragStart(PointF point, boolean device);

    void dispatchPressStart(PointF point, boolean device);

    void dispatchDragEnd(PointF point, boolean device);

    void cancel();

    void applyStyle(SeriesStyle style);

    void detach();
}
