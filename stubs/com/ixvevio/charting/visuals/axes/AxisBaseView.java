// Stand-in for the chart library's axis base view (named by its use; obfuscated in
// the outside com.ixvevio chart library, not served by any registry): holds the visible range,
// places ticks through its tick provider, has its label provider format them, and draws the
// labels and the title on the Canvas.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;
import java.util.Map;

import app.disposable.EnableableDisposable;
import app.disposable.ReferenceCountedDisposable;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.ixvevio.zoom.ZoomState;
import app.style.SeriesStyle;
import axes.AutoRange;
import chart.render.RenderableSeriesApi;
import chart.render2.RenderDiagnostics;
import chart.render2.RenderLayers;
import util.ReadLock;
import util.ReadWriteLockHelper;

import axes.AnchorSide;
import axes.TickProvider;
import axes.ChartAxis;
import axes.LayoutMetrics;
import app.graphics.TextStyle;
import labels.LabelSource;
import modes.RangeMode;
import modes.ScrollMode;
import range.DoubleRange;
import range.Range;
import surface.ChartSurface;

public abstract class AxisBaseView extends View implements ChartAxis {

    private Range visibleRange = new DoubleRange(0d, 10d);
    private final TickProvider tickProvider = new TickProvider();
    private AnchorSide side = AnchorSide.Auto;
    private LabelSource labelProvider;
    private ChartSurface parentSurface;
    private String axisId = "DefaultAxisId";
    private String title;
    private boolean autoRange;
    private boolean drawLabels = true;
    private int maxTicks = 10;
    private double growBy;
    private boolean horizontal = true;
    private boolean isDefaultAxis;
    private final LayoutMetrics metrics = new LayoutMetrics();
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawMajorTicks = true;
    private boolean drawMinorTicks = true;
    private boolean centerLabels;

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public AxisBaseView(Context context) {
        super(context);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        titlePaint.set(labelPaint);
    }

    @Override
    public Range getVisibleRange() {
        return visibleRange;
    }

    /** The visible range. */
    public Range P1() {
        return visibleRange;
    }

    /** Sets the visible range. */
    public void T0(Range range) {
        Range old = visibleRange;
        double span = range.getMaxAsDouble() - range.getMinAsDouble();
        if (span < minimalZoom) {
            double centre = (range.getMaxAsDouble() + range.getMinAsDouble()) / 2;
            range.setRangeDouble(centre - minimalZoom / 2, centre + minimalZoom / 2);
        }
        old.removeObserver(rangeObserver);
        visibleRange = range;
        range.addObserver(rangeObserver);
        invalidate();
        fireRangeChanged(old, range);
    }

    private boolean animated;
    private final java.util.ArrayList<axes.VisibleRangeListener> rangeListeners = new java.util.ArrayList<>();
    private final range.RangeObserver rangeObserver = (oldMin, oldMax, newMin, newMax, minOrMax) ->
            fireRangeChanged(new DoubleRange(utils.FloatUtil.toDouble(oldMin), utils.FloatUtil.toDouble(oldMax)), visibleRange);

    {
        visibleRange.addObserver(rangeObserver);
    }

    private void fireRangeChanged(Range oldRange, Range newRange) {
        for (axes.VisibleRangeListener listener : new java.util.ArrayList<>(rangeListeners)) {
            listener.onVisibleRangeChanged(this, oldRange, newRange, animated);
        }
    }

    @Override
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void addVisibleRangeChangeListener(axes.VisibleRangeListener listener) {
        rangeListeners.add(listener);
    }

    private double minimalZoom;

    /** Sets the smallest span the visible range may be zoomed to. */
    public void setMinimalZoomConstrain(double span) {
        minimalZoom = span;
    }

    @Override
    public TickProvider getTickProvider() {
        return tickProvider;
    }

    /** Sets the side of the chart the axis is placed on. */
    public void Y1(AnchorSide value) {
        side = value;
    }

    public AnchorSide getSide() {
        return side;
    }

    /** The label provider. */
    public LabelSource C3() {
        return labelProvider;
    }

    /** Sets the label provider and attaches it to this axis. */
    public void v1(LabelSource provider) {
        if (labelProvider != null) {
            labelProvider.detach();
        }
        labelProvider = provider;
        provider.attachTo(this);
    }

    /** Sets the label provider. */
    public void R0(LabelSource provider) {
        v1(provider);
    }

    /** Sets the style of the title. */
    public void o0(TextStyle style) {
        style.applyToPaint(titlePaint);
    }

    /** Sets the style of the tick labels. */
    public void Y0(TextStyle style) {
        style.applyToPaint(labelPaint);
    }

    /** Sets whether the major ticks are marked. */
    public void w3(boolean value) {
        drawMajorTicks = value;
    }

    /** Sets whether a minor tick is marked halfway between major ones. */
    public void t0(boolean value) {
        drawMinorTicks = value;
    }

    /** Sets whether the labels of a vertical axis are centred across its width. */
    public void j3(boolean value) {
        centerLabels = value;
    }

    @Override
    public ChartSurface getParentSurface() {
        return parentSurface;
    }

    public void setParentSurface(ChartSurface surface) {
        parentSurface = surface;
    }

    @Override
    public String getAxisId() {
        return axisId;
    }

    public void setAxisId(String id) {
        axisId = id;
    }

    /** Sets the title. */
    public void Z1(String text) {
        title = text;
    }

    /** Sets whether the range follows the data. */
    public void z4(boolean value) {
        autoRange = value;
    }

    private mi.TickCoordinatesProvider tickCoordinatesProvider;

    /** Sets the provider of the ticks' pixel coordinates and attaches it to this axis. */
    public void X0(mi.TickCoordinatesProvider provider) {
        tickCoordinatesProvider = provider;
        if (provider instanceof mi.TickCoordinatesProviderBase) {
            ((mi.TickCoordinatesProviderBase) provider).attachTo(this);
        }
    }

    /** Sets when the range follows the data. */
    public void R0(AutoRange mode) {
        autoRangeMode = mode;
        autoRange = mode != AutoRange.Never;
    }

    private AutoRange autoRangeMode = AutoRange.Once;
    private final ReadLock renderLock = new ReadWriteLockHelper();

    @Override
    public AutoRange getAutoRange() {
        return autoRangeMode;
    }

    @Override
    public EnableableDisposable acquire() {
        return new ReferenceCountedDisposable(this);
    }

    @Override
    public void register(EnableableDisposable disposable) {
    }

    @Override
    public void release() {
        invalidate();
    }

    private boolean firstPass = true;

    /** Whether the axis has not been fitted to its data yet. */
    @Override
    public boolean isFirstPass() {
        return firstPass;
    }

    @Override
    public boolean isAutoRangeDirty() {
        return isRangeInvalid();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Range getVisibleRange(boolean autoRange) {
        return autoRange ? dataRange() : visibleRange;
    }

    /** The union of the X (or Y) value ranges of the series drawn against this axis. */
    private Range dataRange() {
        Range result = null;
        List<RenderableSeriesApi> series = parentSurface != null ? parentSurface.getRenderableSeries() : null;
        if (series != null) {
            for (RenderableSeriesApi item : series) {
                boolean mine = horizontal ? getAxisId().equals(item.getXAxisId()) : getAxisId().equals(item.getYAxisId());
                if (!mine || !(item.getDataSeries() instanceof chart.series.DataSeries)) {
                    continue;
                }
                chart.series.DataSeries data = (chart.series.DataSeries) item.getDataSeries();
                if (!data.hasData()) {
                    continue;
                }
                // an index axis (IndexDateAxis) counts the points: its values are indices into the x values
                Range values = horizontal ? (this instanceof IndexDateAxis ? new DoubleRange(0d, data.getCount() - 1d) : data.getXValues()) : data.getYValues();
                double min = values.getMinAsDouble();
                double max = values.getMaxAsDouble();
                if (result == null) {
                    result = new DoubleRange(min, max);
                } else {
                    result.setRangeDouble(Math.min(min, result.getMinAsDouble()), Math.max(max, result.getMaxAsDouble()));
                }
            }
        }
        if (result == null) {
            return visibleRange;
        }
        result.scaleRange(growBy, growBy);
        return result;
    }

    @Override
    public Range getRangeFromMap(Map savedStates) {
        return dataRange();
    }

    @Override
    public ZoomState saveState(Range range) {
        return new ZoomState(range);
    }

    /** Moves the visible range to the given one at once (the stand-in does not animate). */
    @Override
    public void animateTo(Range range, long durationMs) {
        T0(range);
    }

    @Override
    public boolean isRangeInvalid() {
        return visibleRange == null || !visibleRange.isValidValues() || visibleRange.isSpanZero();
    }

    @Override
    public void refresh2() {
        invalidate();
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        invalidate();
    }

    /** Fits the visible range to the data when the auto-range mode asks for it. */
    @Override
    public void apply(GraphicsFactory context, RenderDiagnostics diagnostics) {
        if (autoRangeMode == AutoRange.Always || (autoRangeMode == AutoRange.Once && firstPass)) {
            Range range = dataRange();
            firstPass = false;
            if (range != visibleRange) {
                T0(range);
            }
        }
        updateTicks();
    }

    /** The axis is a view of the surface and draws its labels and ticks in its own draw pass. */
    @Override
    public void draw(Canvas2 canvas, GraphicsFactory factory) {
        invalidate();
    }

    @Override
    public void drawLayered(Canvas2 canvas, GraphicsFactory factory, RenderLayers layers) {
    }

    @Override
    public void validate(RenderDiagnostics diagnostics) {
        if (isRangeInvalid()) {
            diagnostics.addError("The visible range of axis " + getAxisId() + " is not valid");
        }
    }

    @Override
    public CharSequence formatCursorValue(Comparable value) {
        return labelProvider != null ? labelProvider.formatMajor(value) : String.valueOf(value);
    }

    /** The axis's length: that of the chart's plot area, or the axis view's own. */
    private float plotLength() {
        if (parentSurface instanceof app.ixvevio.surface.ChartSurface && ((app.ixvevio.surface.ChartSurface) parentSurface).getRenderableSeriesArea() != null) {
            app.ixvevio.surface.ChartHost area = ((app.ixvevio.surface.ChartSurface) parentSurface).getRenderableSeriesArea();
            return horizontal ? area.getLayoutWidth() : area.getLayoutHeight();
        }
        return horizontal ? getWidth() : getHeight();
    }

    @Override
    public ranges.AxisRange getRange() {
        final double min = visibleRange.getMinAsDouble();
        final double span = visibleRange.getMaxAsDouble() - min;
        final float length = plotLength();
        final boolean isHorizontal = horizontal;
        return new ranges.AxisRange() {
            @Override
            public boolean isHorizontal() {
                return isHorizontal;
            }

            @Override
            public float getPixelSize() {
                return span == 0 ? 0 : (float) (length / span);
            }

            @Override
            public float toPixel(double value) {
                float offset = span == 0 ? 0 : (float) ((value - min) / span * length);
                return isHorizontal ? offset : length - offset;
            }
        };
    }

    /** The stand-in axis view holds no annotations of its own. */
    @Override
    public com.ixvevio.charting.visuals.annotations.AnnotationLayer getAnnotationLayer() {
        return null;
    }

    @Override
    public Comparable valueAt(float pixel) {
        float length = plotLength();
        double min = visibleRange.getMinAsDouble();
        double span = visibleRange.getMaxAsDouble() - min;
        float offset = horizontal ? pixel : length - pixel;
        return length == 0 ? min : min + span * offset / length;
    }

    @Override
    public ReadLock getRenderLock() {
        return renderLock;
    }

    private boolean attached;
    private boolean inner;

    /** Takes the chart surface from the services of the chart the axis is added to, and shows its view there. */
    @Override
    public void attach(services.ServiceContainer services) {
        parentSurface = (ChartSurface) services.getService(app.ixvevio.surface.ChartSurface.class);
        if (parentSurface instanceof app.ixvevio.surface.ChartSurface) {
            ((app.ixvevio.surface.ChartSurface) parentSurface).addYAxis(this);
        }
        attached = true;
    }

    @Override
    public void detach() {
        if (parentSurface instanceof app.ixvevio.surface.ChartSurface) {
            ((app.ixvevio.surface.ChartSurface) parentSurface).addXAxis(this);
        }
        parentSurface = null;
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public boolean isInner() {
        return inner;
    }

    /** Sets whether the axis is drawn inside the plot area. */
    public void setIsInner(boolean value) {
        inner = value;
    }

    /** Holds nothing: the stand-in axis redraws in its own draw pass. */
    @Override
    public AutoCloseable beginUpdate() {
        return () -> invalidate();
    }

    /** Sets whether labels are drawn. */
    public void T2(boolean value) {
        drawLabels = value;
    }

    /** Sets the most major ticks. */
    public void V0(int value) {
        maxTicks = value;
    }

    /** Sets the share of the span added on each side when ranging to the data. */
    public void W0(double value) {
        growBy = value;
    }

    public double getGrowBy() {
        return growBy;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean value) {
        horizontal = value;
    }

    @Override
    public void setIsDefaultAxis(boolean value) {
        isDefaultAxis = value;
    }

    /** The stand-in axis always runs from low values to high ones. */
    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public boolean isOpposite() {
        return horizontal ? side == AnchorSide.Top : side == AnchorSide.Left;
    }

    @Override
    public void setRange(double minScale, double maxScale) {
        visibleRange.scaleRange(minScale, maxScale);
        invalidate();
    }

    /** The stand-in axis knows no data range, so a pan is never clipped. */
    @Override
    public void panAxis(float pixels, ScrollMode scrollMode, RangeMode rangeMode) {
        float length = horizontal ? getWidth() : getHeight();
        if (length == 0) {
            return;
        }
        double min = visibleRange.getMinAsDouble();
        double max = visibleRange.getMaxAsDouble();
        // The pixels run along the axis, so a drag towards higher values shows lower ones.
        double shift = -pixels / length * (max - min);
        visibleRange.setRangeDouble(min + shift, max + shift);
        invalidate();
    }

    @Override
    public void panAxisAnimated(float pixels, ScrollMode scrollMode) {
        panAxis(pixels, scrollMode, RangeMode.MaximumRange);
    }

    @Override
    public int getLayoutWidth() {
        return getWidth();
    }

    @Override
    public int getLayoutHeight() {
        return getHeight();
    }

    @Override
    public void prepareMeasure() {
        updateTicks();
        Paint.FontMetrics font = labelPaint.getFontMetrics();
        int lineHeight = (int) Math.ceil(font.descent - font.ascent);
        if (horizontal) {
            metrics.size = drawLabels ? lineHeight : 0;
        } else {
            float widest = 0;
            if (drawLabels && labelProvider != null) {
                for (Object label : labelProvider.getLabels()) {
                    widest = Math.max(widest, labelPaint.measureText(String.valueOf(label)));
                }
            }
            metrics.size = (int) Math.ceil(widest);
        }
        if (title != null) {
            metrics.size += lineHeight;
        }
    }

    @Override
    public LayoutMetrics getMetrics() {
        return metrics;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void setOrientation(int orientation) {
        horizontal = orientation == 0;
    }

    /** Places the ticks for the visible range and has the label provider format them. */
    public void updateTicks() {
        tickProvider.update(visibleRange, maxTicks);
        if (labelProvider != null) {
            labelProvider.update();
            // Side by side, the labels need their widest width each: fewer ticks where that is more than the axis has.
            int count = tickProvider.getTickCoordinates().getMajorTicks().size();
            float widest = 0;
            for (Object label : labelProvider.getLabels()) {
                widest = Math.max(widest, labelPaint.measureText(String.valueOf(label)) + 2 * labelPaint.getTextSize());
            }
            int fit = widest > 0 ? (int) (getWidth() / widest) : count;
            if (horizontal && getWidth() > 0 && count > Math.max(fit, 1)) {
                tickProvider.update(visibleRange, Math.max(fit, 1));
                labelProvider.update();
            }
        }
    }

    private static final float TICK = 3;

    private void drawTick(Canvas canvas, float at, float length) {
        if (horizontal) {
            canvas.drawLine(at, 0, at, length, labelPaint);
        } else {
            canvas.drawLine(getWidth() - length, at, getWidth(), at, labelPaint);
        }
    }

    /** The pixel offset of a data value along this axis. */
    public float valueToCoordinate(double value) {
        double min = visibleRange.getMinAsDouble();
        double span = visibleRange.getMaxAsDouble() - min;
        float length = horizontal ? getWidth() : getHeight();
        float offset = span == 0 ? 0 : (float) ((value - min) / span * length);
        return horizontal ? offset : length - offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateTicks();
        if (drawLabels && labelProvider != null) {
            double[] ticks = tickProvider.getTickCoordinates().getMajorTicks().getItemsArray();
            List<?> labels = labelProvider.getLabels();
            for (int i = 0; i < labels.size(); i++) {
                String text = String.valueOf(labels.get(i));
                float at = valueToCoordinate(ticks[i]);
                if (horizontal) {
                    // centred on its tick, but kept within the axis at either end
                    float width = labelPaint.measureText(text);
                    canvas.drawText(text, Math.max(0, Math.min(at - width / 2, getWidth() - width)), labelPaint.getTextSize(), labelPaint);
                } else {
                    float x = centerLabels ? (getWidth() - labelPaint.measureText(text)) / 2 : 0;
                    canvas.drawText(text, x, at, labelPaint);
                }
            }
        }
        double[] majors = tickProvider.getTickCoordinates().getMajorTicks().getItemsArray();
        int count = tickProvider.getTickCoordinates().getMajorTicks().size();
        for (int i = 0; i < count; i++) {
            if (drawMajorTicks) {
                drawTick(canvas, valueToCoordinate(majors[i]), 2 * TICK);
            }
            if (drawMinorTicks && i + 1 < count) {
                drawTick(canvas, valueToCoordinate((majors[i] + majors[i + 1]) / 2), TICK);
            }
        }
        if (title != null) {
            canvas.drawText(title, 0, getHeight() - titlePaint.descent(), titlePaint);
        }
    }
}
