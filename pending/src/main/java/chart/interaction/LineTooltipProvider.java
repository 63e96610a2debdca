/*
 * Builds OHLC tooltips for series of type l_2: createTooltipData wraps the attached series in
 * OhlcTooltipData, and createTooltip hands that data, with the requesting modifier class, to
 * buildTooltip.
 */
package chart.interaction;

import android.content.Context;
import chart.interaction2.PanZoomModifier;
import chart.render.RenderableSeriesApi;

/**
 * Tooltips for series accepted by isSeriesSupported, built from OhlcTooltipData.
 */
public class LineTooltipProvider extends TooltipProviderBase {
    @Override
    public com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip createTooltip(Context context, TooltipData tooltipData, Class cls) {
        // The cast holds because createTooltipData always returns OhlcTooltipData.
        return buildTooltip(context, (OhlcTooltipData) tooltipData, cls);
    }

    @Override
    public boolean isSeriesSupported(RenderableSeriesApi renderableSeriesApi) {
        // instanceof yields false for null, so a null series is rejected.
        return renderableSeriesApi instanceof com.ixvevio.charting.visuals.renderableSeries.l_2;
    }

    @Override
    public OhlcTooltipData createTooltipData() {
        // The cast succeeds only when this.renderableSeries is an l_2, the type isSeriesSupported
        // checks; any other series throws ClassCastException here.
        return new OhlcTooltipData((com.ixvevio.charting.visuals.renderableSeries.l_2) this.renderableSeries);
    }

    public com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip buildTooltip(Context context, OhlcTooltipData ohlcTooltipData, Class cls) {
        com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip ohlcTooltip = new com.ixvevio.charting.visuals.renderableSeries.tooltips.OhlcSeriesTooltip(context, ohlcTooltipData);
        // For PanZoomModifier the tooltip is wrapped before return.
        if (cls == PanZoomModifier.class) {
            return new com.ixvevio.charting.visuals.renderableSeries.tooltips.TransparentSeriesTooltip(ohlcTooltip);
        }
        // Any other modifier class, null included, gets the unwrapped OHLC tooltip.
        return ohlcTooltip;
    }
}
