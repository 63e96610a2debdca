/*
 * Counterpart of SeriesHitTest for segment series. attach fetches the SegmentSeriesApi service and
 * checks its render surface against the constructor's type before caching it as PieRenderInfo.
 * detach drops both references.
 */
package chart.interaction;

import chart.render.SegmentSeriesApi;
import rendering.PieRenderInfo;
import services.ServiceContainer;
import util.ArgumentChecks;

public abstract class SeriesModifierBase implements HitTestCapable {
    private boolean attached;

    protected SegmentSeriesApi modifier;
    private final Class seriesType;
    protected PieRenderInfo series;

    public SeriesModifierBase(Class seriesType) {
        this.seriesType = seriesType;
    }

    @Override
    public void attach(ServiceContainer services) {
        modifier = (SegmentSeriesApi) services.getService(SegmentSeriesApi.class);
        // The surface must pass the seriesType check and also be a PieRenderInfo, or the cast
        // throws ClassCastException.
        series = (PieRenderInfo) ArgumentChecks.requireInstance(modifier.getRenderSurface(), seriesType);
        attached = true;
    }

    @Override
    public void detach() {
        modifier = null;
        series = null;
        attached = false;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }
}
