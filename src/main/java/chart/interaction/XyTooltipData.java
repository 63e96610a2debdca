/*
 * Adds the hit point's x and y data values to TooltipData and moves the tooltip point onto the
 * drawn point instead of the cursor.
 */
package chart.interaction;

import chart.render.PointRenderableSeries;
import chart.series.XyDataSeries;
import renderdata.XyRenderPassData;

public class XyTooltipData extends TooltipData {
    public Comparable xValue;
    public Comparable yValue;

    public XyTooltipData(PointRenderableSeries pointRenderableSeries) {
        super(pointRenderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean useInterpolation) {
        super.update(hitTestInfo, useInterpolation);
        XyDataSeries xyData = (XyDataSeries) ((PointRenderableSeries) this.renderableSeries).getDataSeries();
        if (xyData != null) {
            // Data values are read at pointIndex, the data-series index copied by super.update,
            // while the screen point below uses dataIndex, the render-pass index.
            this.xValue = (Comparable) xyData.getValues().get(this.pointIndex);
            this.yValue = (Comparable) xyData.getSecondaryValues().get(this.pointIndex);
            XyRenderPassData renderData = (XyRenderPassData) ((PointRenderableSeries) this.renderableSeries).getRenderSurface();
            // A vertical chart stores the point as (y, x), so point.x takes its value from the y
            // coordinate list.
            if (renderData.isVerticalChart()) {
                this.point.set(renderData.yCoords.get(hitTestInfo.dataIndex), (float) renderData.xCoords.get(hitTestInfo.dataIndex));
            } else {
                this.point.set((float) renderData.xCoords.get(hitTestInfo.dataIndex), renderData.yCoords.get(hitTestInfo.dataIndex));
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        this.xValue = null;
        this.yValue = null;
    }

    public final CharSequence getFormattedYValue() {
        return formatValue(this.yValue);
    }
}
