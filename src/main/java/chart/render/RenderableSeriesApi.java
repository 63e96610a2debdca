/*
 * Describes a series as a chart surface sees it: the ids of the axes it is drawn against, its data
 * and the data of its last render pass, each guarded by its own read lock, and the calls that draw
 * it and hit-test a point on it. In each frame, updateAxes binds the series to its axes before
 * draw paints it with the given canvas and factory. hitTest and hitTestDefault fill a HitTestInfo
 * that the caller supplies.
 */
package chart.render;

import android.content.Context;

import app.disposable.Attachable;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.style.StyleReceiver;
import axes.Axis;
import chart.render2.RenderDiagnostics;
import chart.interaction.HitTestInfo;
import chart.series.DataSeries;
import range.Range;
import util.ReadLock;

/**
 * A series drawn on a surface against the x and y axes named by its ids.
 */
public interface RenderableSeriesApi extends Attachable, StyleReceiver {

    String getXAxisId();

    String getYAxisId();

    Axis getYAxis();

    boolean hasDataSeries();

    DataSeries getDataSeries();

    /** The x range of its data. */
    Range getSeriesInfo();

    /** The data of its last render pass. */
    Object getRenderSurface();

    Context getContext();

    boolean isVisible();

    /** Selectable series are drawn last, above the others. */
    boolean isSelectable();

    int getMarkerId();

    /** Read lock on its data series. */
    ReadLock getDataProfiler();

    /** Read lock on its render pass data. */
    ReadLock getSurfaceProfiler();

    /**
     * Draws against the axes that updateAxes last bound.
     */
    void draw(Canvas2 canvas, GraphicsFactory factory);

    /** Fills hitTestInfo with the point at x, y, by the series' own hit test. */
    void hitTest(HitTestInfo hitTestInfo, float x, float y);

    /** Fills hitTestInfo with the point at x, y, by the default hit test. */
    void hitTestDefault(HitTestInfo hitTestInfo, float x, float y);

    void addListener(ChartListener listener);

    void removeListener(ChartListener listener);

    /** Binds the series to the axes it is drawn against for the coming frame. */
    void updateAxes(Axis xAxis, Axis yAxis, RenderDiagnostics diagnostics);

    /** The provider of the tooltips that show this series' values. */
    chart.interaction.TooltipProvider getModifierGroup();
}
