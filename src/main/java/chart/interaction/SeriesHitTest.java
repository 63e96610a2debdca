/*
 * Base for hit testers over one renderable series. attach looks up the RenderableSeriesApi service
 * and checks its render surface against the type given to the constructor. It then caches that
 * surface in series for subclasses to cast and read.
 */
package chart.interaction;

import chart.render.RenderableSeriesApi;
import renderdata.RenderPassData;
import services.ServiceContainer;
import util.ArgumentChecks;

public abstract class SeriesHitTest implements HitTestModifier {
    private boolean attached;

    protected RenderableSeriesApi renderableSeries;
    private final Class seriesType;
    protected RenderPassData series;

    public SeriesHitTest(Class seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public void attach(ServiceContainer services) {
        renderableSeries = (RenderableSeriesApi) services.getService(RenderableSeriesApi.class);
        series = (RenderPassData) ArgumentChecks.requireInstance(renderableSeries.getRenderSurface(), seriesType);
        attached = true;
    }

    /**
     * Hit tests read renderableSeries and series directly, so they must run only between attach
     * and detach.
     */
    @Override
    public void detach() {
        renderableSeries = null;
        series = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }
}
