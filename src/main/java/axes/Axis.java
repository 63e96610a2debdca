/*
 * Declares what a chart surface needs from an axis during a frame. That covers measuring
 * (prepareMeasure, getMetrics), placing (setBounds, setOrientation, getSide), ranging (the visible
 * range, setRange, panning and the auto-range checks) and drawing (draw, drawLayered, validate).
 * Changes to the visible range go to the registered VisibleRangeListeners. Two range views sit
 * side by side: range.Range for layout and ranges.AxisRange for annotations.
 */
package axes;

import java.util.Map;

import app.disposable.Attachable;
import app.disposable.ResourceSource;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.ixvevio.axis.AxisBase;
import app.ixvevio.axis.AxisView;
import app.style.StyleReceiver;
import chart.render2.RenderDiagnostics;
import chart.render2.RenderLayers;
import chart.render2.RenderStage;
import modes.RangeMode;
import modes.ScrollMode;
import range.Range;
import util.ReadLock;

/**
 * An axis of a chart surface: its visible range and the ticks its labels are drawn at.
 */
public interface Axis extends AxisBase, AxisView, StyleReceiver, RenderStage, Attachable, ResourceSource {

    Range getVisibleRange();

    TickProvider getTickProvider();

    /** Works out the metrics that the axis needs for its labels. */
    void prepareMeasure();

    /**
     * Returns the space the axis asks for, as a size and four margins.
     */
    LayoutMetrics getMetrics();

    /**
     * Gives the axis its rectangle on the surface, as left, top, right and bottom edges.
     */
    void setBounds(int left, int top, int right, int bottom);

    /** 0 lays the axis out horizontally, 1 vertically. */
    void setOrientation(int orientation);

    boolean isVisible();

    /**
     * Series pick their axis by this id; ChartAxis declares the same method again.
     */
    String getAxisId();

    /** Marks this axis as the one of its collection that series use when they name none. */
    void setIsDefaultAxis(boolean isDefault);

    boolean isHorizontal();

    void setHorizontal(boolean horizontal);

    boolean isReversed();

    /** Whether the axis sits on the side opposite its usual one (top or left). */
    boolean isOpposite();

    /** Grows the visible range by the given shares of its span below and above it. */
    void setRange(double minScale, double maxScale);

    AnchorSide getSide();

    int getLayoutWidth();

    int getLayoutHeight();

    int getVisibility();

    /** Moves the visible range by a distance in pixels, kept inside the data when scrollMode clips. */
    void panAxis(float pixels, ScrollMode scrollMode, RangeMode rangeMode);

    /**
     * Like panAxis but animated, and without a RangeMode argument.
     */
    void panAxisAnimated(float pixels, ScrollMode scrollMode);

    /** Redraws the axis. */
    void refresh2();

    /** When the axis fits its visible range to the data. */
    AutoRange getAutoRange();

    /**
     * Alias of getAutoRange, so implementers only need to override that one.
     */
    default AutoRange getAutoRangeMode() {
        return getAutoRange();
    }

    /** The visible range, or with autoRange the range that shows all the data on this axis. */
    default Range getRange(boolean autoRange) {
        // Forwards to the inherited getVisibleRange(boolean) overload, so getRange(true) and
        // getVisibleRange(true) always agree.
        return getVisibleRange(autoRange);
    }

    /** Whether the axis has not been fitted to its data yet. */
    boolean isFirstPass();

    /** Whether the axis's range needs fitting to the data again. */
    boolean isAutoRangeDirty();

    /** The auto range, given the ranges the other axes were zoomed to (by axis id). */
    Range getRangeFromMap(Map savedStates);

    /** Whether the visible range is missing, empty or not a number. */
    boolean isRangeInvalid();

    /**
     * Draws the axis on its own; drawLayered instead adds its plot-area drawing to the render
     * layers.
     */
    void draw(Canvas2 canvas, GraphicsFactory factory);

    /** Adds the axis's drawing in the plot area (grid lines and bands) to the render layers. */
    void drawLayered(Canvas2 canvas, GraphicsFactory factory, RenderLayers layers);

    /** Reports what keeps the axis from drawing. */
    void validate(RenderDiagnostics diagnostics);

    ReadLock getRenderLock();

    /** Whether the axis is drawn inside the plot area rather than beside it. */
    boolean isInner();

    /** Holds the axis's redraws until the returned handle is closed. */
    AutoCloseable beginUpdate();

    /** The text of a value as the axis's cursor label shows it. */
    CharSequence formatCursorValue(Comparable value);

    /** The visible range as annotations place values by it. */
    ranges.AxisRange getRange();

    /** The layer that annotations placed on this axis attach their views to, if the axis has one. */
    com.ixvevio.charting.visuals.annotations.AnnotationLayer getAnnotationLayer();

    /** The value at a pixel along the axis. */
    Comparable valueAt(float pixel);

    /** Sets whether range changes are animated (passed on to the range listeners). */
    void setAnimated(boolean animated);

    /**
     * On each change, listeners receive the axis together with its old and new range.
     */
    void addVisibleRangeChangeListener(VisibleRangeListener listener);
}
