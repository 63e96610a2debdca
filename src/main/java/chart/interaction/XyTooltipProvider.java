/*
 * Tooltip provider for PointRenderableSeries. It creates XyTooltipData for the attached series,
 * and it wraps the resulting XySeriesTooltip in a TransparentSeriesTooltip when the requesting
 * class is PanZoomModifier.
 */
package chart.interaction;

import android.content.Context;
import chart.interaction2.PanZoomModifier;
import chart.render.PointRenderableSeries;
import chart.render.RenderableSeriesApi;

public class XyTooltipProvider extends TooltipProviderBase {
    /**
     * The cast holds for data made by createTooltipData, which getTooltip supplies.
     */
    @Override
    public com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip createTooltip(Context context, TooltipData tooltipData, Class cls) {
        return buildTooltip(context, (XyTooltipData) tooltipData, cls);
    }

    @Override
    public boolean isSeriesSupported(RenderableSeriesApi renderableSeriesApi) {
        return renderableSeriesApi instanceof PointRenderableSeries;
    }

    @Override
    public XyTooltipData createTooltipData() {
        return new XyTooltipData((PointRenderableSeries) this.renderableSeries);
    }

    public com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip buildTooltip(Context context, XyTooltipData xyTooltipData, Class cls) {
        com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip singleValueTooltip = new com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip(context, xyTooltipData);
        // Exact class comparison, so a subclass of PanZoomModifier gets the plain tooltip.
        if (cls == PanZoomModifier.class) {
            return new com.ixvevio.charting.visuals.renderableSeries.tooltips.TransparentSeriesTooltip(singleValueTooltip);
        }
        return singleValueTooltip;
    }
}
