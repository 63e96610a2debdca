/*
 * Base text-view tooltip for one series. The constructor keeps the series' TooltipData and turns
 * fixed dp sizes into pixels. update refreshes that data from a hit test and hands it to the
 * subclass's f, which rebuilds the text. The colour setters restyle one shared GradientDrawable
 * background. Attachment is only a flag: attach sets it and detach clears it.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import util.ColorUtil;
import chart.interaction.HitTestInfo;
import chart.interaction.TooltipData;
import functional.PointerCallback;
import chart.render.RenderableSeriesApi;
import services.ServiceContainer;
import app.style.SeriesStyle;
import app.ixvevio.surface.AbstractChartTextView;

public abstract class SeriesTooltipBase extends AbstractChartTextView implements SeriesTooltip {
    private final RenderableSeriesApi E;
    private final TooltipData D;
    /**
     * Background for the whole view; the setters change its fill and stroke in place, so no new
     * drawable is created.
     */
    private final GradientDrawable F = new GradientDrawable();
    private final Paint H = new Paint();
    /**
     * Radius of the circle drawn by g, in pixels.
     */
    private final float I;
    /**
     * Stroke width in whole pixels, reused every time the stroke colour changes.
     */
    private final int G;
    private boolean C;

    public SeriesTooltipBase(Context context, TooltipData seriesInfo) {
        super(context);

        this.D = seriesInfo;
        this.E = seriesInfo.renderableSeries;

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // applyDimension scales dp by display density, so on a 2.0-density screen 5dp becomes
        // 10px.
        I = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);

        // Rounded to whole pixels because setPadding takes ints; at density 1.5, 3dp gives 4.5,
        // which rounds to 5.
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));

        setPadding(padding, padding, padding, padding);

        G = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));

        setBackground(F);
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        // do nothing by default
    }

    @Override
    public void attach(ServiceContainer services) {
        // C records attachment state only; isAttached reports it and detach clears it.
        C = true;
    }

    @Override
    public final boolean isAttached() {
        return C;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isLimitedToScreen) {
        // The data is updated in place before f runs, so f reads the new hit test; running f first
        // would show the previous values.
        D.update(hitTestInfo, isLimitedToScreen);

        f(D);
    }

    @Override
    public void clear() {
        D.clear();
    }

    public abstract void f(TooltipData seriesInfo);

    /**
     * A single Paint is recoloured before each circle, so the colour from the last call stays on
     * H.
     */
    public void g(Canvas canvas, PointF point, int color) {
        H.setColor(color);

        canvas.drawCircle(point.x, point.y, I, H);
    }

    @Override
    public final RenderableSeriesApi getRenderableSeries() {
        return E;
    }

    @Override
    public final TooltipData getSeriesInfo() {
        return D;
    }

    @Override
    public final void h2(Canvas canvas) {
        g(canvas, D.point, D.index);
    }

    @Override
    public void j2(PointerCallback provider, PointF outPoint) {
        // The callback receives this view and the stored point. The point is then copied into
        // outPoint, so the caller gets the coordinates without holding D.point itself.
        provider.accept(this, D.point);

        outPoint.set(D.point);
    }

    @Override
    public void detach() {
        C = false;
    }

    public final void setSeriesColor(int seriesColor) {
        // The fill passes the series colour through ColorUtil.applyOpacity with 0.7f, while the
        // stroke uses the colour unchanged.
        setTooltipBackgroundColor(ColorUtil.applyOpacity(seriesColor, 0.7f));

        setTooltipStroke(seriesColor);

        setTooltipTextColor(ColorUtil.getContrastColor(D.index));
    }

    @Override
    public final void setTooltipBackgroundColor(int color) {
        F.setColor(color);
    }

    @Override
    public final void setTooltipStroke(int color) {
        F.setStroke(G, color);
    }

    @Override
    public final void setTooltipTextColor(int color) {
        setTextColor(color);
    }
}
