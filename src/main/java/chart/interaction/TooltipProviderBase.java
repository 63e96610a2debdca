/*
 * Base for tooltip providers. attach takes the RenderableSeriesApi service and keeps it only if
 * the subclass supports it. getTooltip builds fresh TooltipData and a tooltip from the series'
 * context through the subclass factories.
 */
package chart.interaction;

import android.content.Context;
import chart.render.RenderableSeriesApi;
import services.ServiceContainer;
import util.ArgumentChecks;

public abstract class TooltipProviderBase implements TooltipProvider {
    protected RenderableSeriesApi renderableSeries;

    public abstract com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip createTooltip(Context context, TooltipData tooltipData, Class cls);

    public abstract TooltipData createTooltipData();

    public abstract boolean isSeriesSupported(RenderableSeriesApi renderableSeriesApi);

    /**
     * Returns a supported series and throws for an unsupported non-null one. For null it returns
     * null, which leaves the provider unattached.
     */
    private RenderableSeriesApi validateSeries(RenderableSeriesApi renderableSeriesApi) {
        if (isSeriesSupported(renderableSeriesApi)) {
            return renderableSeriesApi;
        }
        if (renderableSeriesApi != null) {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", new Object[]{renderableSeriesApi.getClass().getSimpleName(), getClass().getSimpleName()}));
        }
        return null;
    }

    @Override
    public void attach(ServiceContainer serviceContainer) {
        this.renderableSeries = validateSeries((RenderableSeriesApi) serviceContainer.getService(RenderableSeriesApi.class));
    }

    @Override
    public final com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip getTooltip(Class cls) {
        // Needs an attached series, since renderableSeries is read before any check.
        Context context = this.renderableSeries.getContext();
        TooltipData tooltipData = createTooltipData();
        ArgumentChecks.checkNotNull(context, "context");
        return createTooltip(context, tooltipData, cls);
    }

    @Override
    public void detach() {
        this.renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return this.renderableSeries != null;
    }
}
