/*
 * Holds what a tooltip shows for one series. Series name, formatter, marker id and visibility come
 * from the series; the point, index and hit flags are copied from the latest HitTestInfo. clear
 * resets the per-query fields.
 */
package chart.interaction;

import android.graphics.PointF;
import chart.render.RenderableSeriesApi;
import chart.series.DataSeries;
import dataseries.ValueFormatter;

public class TooltipData implements TooltipModifier {
    /**
     * Holds the series' marker id, not a point index.
     */
    public int index;
    public String label;
    public ValueFormatter formatter;
    public boolean withinRange;

    public final PointF point = new PointF();
    public int pointIndex = -1;
    public boolean hit = false;
    /** Whether the tooltip's series is shown. */
    public boolean visible;
    public final RenderableSeriesApi renderableSeries;

    public TooltipData(RenderableSeriesApi renderableSeriesApi) {
        this.renderableSeries = renderableSeriesApi;
    }

    /**
     * Series fields are refreshed first, then the hit result is copied, with withinX stored as
     * withinRange.
     */
    @Override
    public void update(HitTestInfo hitTestInfo, boolean useInterpolation) {
        updateFromSeries();
        this.point.set(hitTestInfo.point);
        this.pointIndex = hitTestInfo.pointIndex;
        this.hit = hitTestInfo.hit;
        this.withinRange = hitTestInfo.withinX;
    }

    @Override
    public RenderableSeriesApi getRenderableSeries() {
        return this.renderableSeries;
    }

    public final CharSequence formatValue(Comparable comparable) {
        return this.renderableSeries.getYAxis().formatCursorValue(comparable);
    }

    public void updateFromSeries() {
        this.index = this.renderableSeries.getMarkerId();
        this.visible = this.renderableSeries.isVisible();
        DataSeries dataSeries = this.renderableSeries.getDataSeries();
        ValueFormatter formatter = null;
        // Without a data series, label and formatter both become null.
        if (dataSeries != null) {
            this.label = dataSeries.getSeriesName();
            formatter = dataSeries.getFormatter();
        } else {
            this.label = null;
        }
        this.formatter = formatter;
    }

    /**
     * visible keeps its last value here; only updateFromSeries changes it.
     */
    @Override
    public void clear() {
        this.point.set(Float.NaN, Float.NaN);
        this.index = 0;
        this.label = null;
        this.formatter = null;
        this.pointIndex = -1;
        this.hit = false;
        this.withinRange = false;
    }
}
