/*
 * Exposes a segment chart to the surface that hosts it: its services once attached, its stroke
 * width and height, the style it takes on, and its drawing onto the surface's canvas. applyStyle
 * gives it the centre and size it lays out in, getRenderSurface returns that layout's result, and
 * onDraw paints it.
 */
package chart.render;

import android.graphics.Canvas;

import app.disposable.Attachable;
import app.ixvevio.surface.PointValue;
import app.style.SeriesStyle;
import rendering.PieRenderInfo;
import sizing.SizingMode;
import services.ServiceContainer;

/**
 * A chart of segments (the pie chart) as its surface and modifiers see it: attached to the
 * surface's services, drawn on its canvas, with listeners told when it changes.
 */
public interface SegmentSeriesApi extends Attachable {

    ServiceContainer getServices();

    boolean isSelectable();

    boolean isRenderable();

    float getStrokeWidth();

    void setStrokeWidth(float value);

    /**
     * Read in the unit that getLegendInfo names, either pixels or a share of the chart's size.
     */
    float getHeight();

    void addStyle(ChartAttachmentListener listener);

    void removeStyle(ChartAttachmentListener listener);

    void onDraw(Canvas canvas);

    void refresh2();

    boolean isVisible();

    void onStyleReady(SeriesStyle style);

    /** Takes the centre and size the chart gives it; its radius is added into value.firstValue. */
    void applyStyle(PointValue value);

    /** Whether its height is in pixels or a share of the chart's size. */
    SizingMode getLegendInfo();

    /** What its last layout computed. */
    PieRenderInfo getRenderSurface();
}
