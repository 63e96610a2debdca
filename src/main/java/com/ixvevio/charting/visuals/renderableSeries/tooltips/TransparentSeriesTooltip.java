/*
 * Wraps another SeriesTooltip and passes each method on to it, adding behaviour in three places.
 * attach also fetches the TooltipContainer service and detach drops it. update lets the delegate
 * refresh first, then makes the background and stroke transparent and picks a text colour that
 * contrasts with the container's background. Any colours the delegate set during its own update
 * are therefore replaced.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import util.ColorUtil;
import chart.tooltip.TooltipContainer;
import app.disposable.ViewAttacher;
import chart.interaction.HitTestInfo;
import chart.interaction.TooltipData;
import functional.PointerCallback;
import chart.render.RenderableSeriesApi;
import services.ServiceContainer;
import app.style.SeriesStyle;

public class TransparentSeriesTooltip implements SeriesTooltip {

    /**
     * The wrapped tooltip holds the view, the data and the attachment state, so isAttached and
     * getSeriesInfo are answered by it.
     */
    private final SeriesTooltip C;

    private TooltipContainer D;

    /**
     * The delegate is stored without a check, so a null one fails at the first call passed to it.
     */
    public TransparentSeriesTooltip(SeriesTooltip delegate) {
        this.C = delegate;
    }

    @Override
    public void attach(ServiceContainer services) {
        C.attach(services);

        // Looks up the tooltip container after the delegate is attached; its background colour
        // drives the contrast text colour in update.
        D = (TooltipContainer) services.getService(TooltipContainer.class);
    }

    @Override
    public final void onStyleReady(SeriesStyle style) {
        C.onStyleReady(style);
    }

    @Override
    public final boolean isAttached() {
        return C.isAttached();
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean isLimitedToScreen) {
        // The delegate updates first so its text and data are current before its colours are
        // overwritten below.
        C.update(hitTestInfo, isLimitedToScreen);

        // transparent tooltip with text contrasting the container background
        C.setTooltipBackgroundColor(Color.TRANSPARENT);
        C.setTooltipStroke(Color.TRANSPARENT);
        // D is set only in attach and cleared in detach, so update must be called only while attached;
        // otherwise D is null here.
        C.setTooltipTextColor(ColorUtil.getContrastColor(D.getTooltipContainerBackgroundColor()));
    }

    @Override
    public final void addObserver(ViewAttacher viewAttacher) {
        C.addObserver(viewAttacher);
    }

    @Override
    public final void removeObserver(ViewAttacher viewAttacher) {
        C.removeObserver(viewAttacher);
    }

    @Override
    public final void clear() {
        C.clear();
    }

    @Override
    public final RenderableSeriesApi getRenderableSeries() {
        return C.getRenderableSeries();
    }

    @Override
    public final TooltipData getSeriesInfo() {
        return C.getSeriesInfo();
    }

    @Override
    public final void h2(Canvas canvas) {
        C.h2(canvas);
    }

    @Override
    public final void invalidate() {
        C.invalidate();
    }

    @Override
    public final void j2(PointerCallback callback, PointF point) {
        C.j2(callback, point);
    }

    @Override
    public void detach() {
        // Dropping the reference means the wrapper keeps no container once detached; the next
        // attach looks it up again.
        D = null;

        C.detach();
    }

    @Override
    public final void requestLayout() {
        C.requestLayout();
    }

    /**
     * Unlike most methods here, the colour setters are not final, so a subclass may override them,
     * but update calls C's setters directly and skips such overrides.
     */
    @Override
    public void setTooltipBackgroundColor(int color) {
        C.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(int color) {
        C.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(int color) {
        C.setTooltipTextColor(color);
    }
}
