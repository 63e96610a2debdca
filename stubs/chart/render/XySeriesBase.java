// Stand-in for the chart library's x-y series base (named by its use; obfuscated in the outside
// com.ixvevio chart library, not served by any registry): each frame it copies the points of its
// data series into its render pass data, maps them to pixels against the bound axes over the plot
// area, and has the concrete series draw them on the Canvas.
package chart.render;

import com.ixvevio.core.model.DoubleValues;

import app.drawing.DrawerFactory;
import app.graphics.Canvas2;
import app.graphics.FillStyle;
import app.graphics.GraphicsFactory;
import app.graphics.PaintManager;
import app.graphics.ShadingMode;
import axes.Axis;
import chart.interaction.HitTestInfo;
import chart.interaction.HitTestModifier;
import chart.interaction.NearestPointProvider;
import chart.render2.RenderDiagnostics;
import chart.series.DataSeries;
import chart.series.OhlcSeries;
import chart.series.ValueSeries;
import chart.series.XySeries;
import coordinates.CoordinateCalculator;
import graphics.StrokeStyle;
import range.IntegerRange;
import range.Range;
import range.RangeList;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;
import settings.RenderSettings;
import utils.FloatUtil;

public abstract class XySeriesBase extends RenderableSeries implements PointRenderableSeries {

    protected final XyRenderPassData renderPassData;
    protected final HitTestModifier hitProvider;
    protected final NearestPointProvider nearestPointProvider;
    private FillStyle fillStyle;
    private double dataPointWidth = 0.4;

    protected XySeriesBase(XyRenderPassData renderPassData, HitTestModifier hitProvider, NearestPointProvider nearestPointProvider) {
        this.renderPassData = renderPassData;
        this.hitProvider = hitProvider;
        this.nearestPointProvider = nearestPointProvider;
    }

    /** The render pass data of the coming (or last) frame. */
    public XyRenderPassData P() {
        return renderPassData;
    }

    @Override
    public Object getRenderSurface() {
        return renderPassData;
    }

    /** Sets the data series. */
    public void l1(DataSeries dataSeries) {
        setDataSeries(dataSeries);
    }

    /** Sets the stroke style. */
    public void w1(StrokeStyle style) {
        setLabelStyle(style);
    }

    /** The stroke style. */
    public StrokeStyle v0() {
        return getStrokeStyle();
    }

    /** Sets the fill. */
    public void H1(FillStyle style) {
        fillStyle = style;
        invalidate();
    }

    /** The fill. */
    public FillStyle E1() {
        return fillStyle;
    }

    /** The shading of the fill: over the whole plot area. */
    public ShadingMode B1() {
        return ShadingMode.PerScreen;
    }

    /** Sets the width of a bar or candle as a share of the spacing of the points. */
    public void G1(double width) {
        dataPointWidth = width;
        invalidate();
    }

    public double A1() {
        return dataPointWidth;
    }

    /** The pixel coordinate of the value 0 (where bars stand). */
    public float J0(CoordinateCalculator calculator) {
        return calculator.getCoordinate(0d);
    }

    @Override
    protected void updateRenderData(RenderDiagnostics diagnostics) {
        DataSeries data = getDataSeries();
        Q0(renderPassData, data instanceof data.DataSeries ? (data.DataSeries) data : null, null, null);
    }

    /** Copies the x and y values of the data series into the render pass data. */
    public void Q0(RenderPassData storage, data.DataSeries unused, RenderSettings settings, DrawerFactory manager) {
        XyRenderPassData data = (XyRenderPassData) storage;
        data.xValues.clear();
        data.yValues.clear();
        data.indices.clear();
        DataSeries series = getDataSeries();
        if (!(series instanceof XySeries)) {
            return;
        }
        RangeList xs = ((XySeries) series).getValues();
        RangeList ys = series instanceof ValueSeries ? ((ValueSeries) series).getSecondaryValues()
                : series instanceof OhlcSeries ? ((OhlcSeries) series).getCloseValues() : null;
        int count = ys == null ? 0 : Math.min(xs.size(), ys.size());
        for (int i = 0; i < count; i++) {
            // against an index axis (h_2) a point stands at its index
            data.xValues.add(xAxis instanceof com.ixvevio.charting.visuals.axes.IndexDateAxis ? i : FloatUtil.toDouble(xs.get(i)));
            data.yValues.add(FloatUtil.toDouble(ys.get(i)));
            data.indices.add(i);
        }
        data.indexRange = new IntegerRange(0, count - 1);
    }

    /** Works out what the coming draw needs beyond the points' coordinates. */
    public void P0(PaintManager manager, RenderDiagnostics diagnostics) {
    }

    /** Draws the points of the render pass data. */
    public abstract void O0(Canvas2 canvas, PaintManager manager, RenderPassData data);

    @Override
    protected void drawSeries(Canvas2 canvas, GraphicsFactory factory) {
        renderPassData.setCoordinateCalculators(
                new AxisCalculator(xAxis, canvas.getCanvasWidth(), true),
                new AxisCalculator(yAxis, canvas.getCanvasHeight(), false));
        renderPassData.updateCoordinates(renderPassData.y3());
        PaintManager manager = (PaintManager) factory;
        P0(manager, null);
        O0(canvas, manager, renderPassData);
    }

    /** Finds the drawn point nearest to x. */
    @Override
    public void hitTest(HitTestInfo hitTestInfo, float x, float y) {
        float radius = hitTestInfo.hitRadius;
        hitTestInfo.clear();
        int index = nearestPointProvider.findNearest(renderPassData.xCoords, x);
        if (index < 0) {
            return;
        }
        float px = renderPassData.xCoords.get(index);
        float py = renderPassData.yCoords.get(index);
        hitTestInfo.renderableSeries = this;
        hitTestInfo.set(px, py, radius, index, renderPassData.indices.get(index));
        hitTestInfo.withinX = true;
        hitTestInfo.hit = Math.abs(px - x) <= radius && Math.abs(py - y) <= radius;
    }

    /** The line segments (x1, y1, x2, y2 each) joining the drawn points in order. */
    protected final float[] lineSegments() {
        int count = renderPassData.y3();
        float[] points = new float[Math.max(count - 1, 0) * 4];
        for (int i = 0; i + 1 < count; i++) {
            points[i * 4] = renderPassData.xCoords.get(i);
            points[i * 4 + 1] = renderPassData.yCoords.get(i);
            points[i * 4 + 2] = renderPassData.xCoords.get(i + 1);
            points[i * 4 + 3] = renderPassData.yCoords.get(i + 1);
        }
        return points;
    }

    /** The pen of a stroke style, with the palette's colour of the first point when it has one. */
    protected final app.graphics.AlphaPaint pen(PaintManager manager, StrokeStyle style) {
        if (getPalette() instanceof fj.StrokePalette && ((fj.StrokePalette) getPalette()).V2().size() > 0) {
            app.graphics.PaintBase paint = (app.graphics.PaintBase) style;
            int color = ((fj.StrokePalette) getPalette()).V2().get(0);
            return manager.createPen(new app.graphics.ColorPaint(color, paint.antiAlias, paint.alphaScale, paint.dashPattern));
        }
        return manager.createPen(style);
    }

    /** Maps values to pixels over a length of the plot area by an axis's visible range. */
    public static final class AxisCalculator implements CoordinateCalculator {

        private final double min;
        private final double max;
        private final float size;
        private final boolean horizontal;

        public AxisCalculator(Axis axis, float size, boolean horizontal) {
            Range range = axis.getVisibleRange();
            this.min = range.getMinAsDouble();
            this.max = range.getMaxAsDouble();
            this.size = size;
            this.horizontal = horizontal;
        }

        @Override
        public float getCoordinate(double value) {
            double span = max - min;
            float offset = span == 0 ? 0 : (float) ((value - min) / span * size);
            return horizontal ? offset : size - offset;
        }

        @Override
        public double getDataValue(float coordinate) {
            float offset = horizontal ? coordinate : size - coordinate;
            return min + (max - min) * offset / size;
        }

        @Override
        public boolean isCategoryAxis() {
            return false;
        }

        @Override
        public float getViewportSize() {
            return size;
        }
    }
}
