/*
 * Base for series modifiers that accept only some segment series. attach fetches the
 * SegmentSeriesApi service and keeps it only if isSupported approves it, and the modifier counts
 * as attached while that reference is non-null.
 */
package chart.interaction;

import chart.render.SegmentSeriesApi;
import services.ServiceContainer;

public abstract class TypeCheckedModifier implements SeriesModifier {
    protected SegmentSeriesApi modifier;

    public abstract boolean isSupported(SegmentSeriesApi segmentSeriesApi);

    /**
     * An unsupported non-null series throws UnsupportedOperationException naming both classes; a
     * missing one yields null and leaves the modifier unattached.
     */
    private SegmentSeriesApi validateModifier(SegmentSeriesApi segmentSeriesApi) {
        if (isSupported(segmentSeriesApi)) {
            return segmentSeriesApi;
        }
        if (segmentSeriesApi != null) {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", new Object[]{segmentSeriesApi.getClass().getSimpleName(), getClass().getSimpleName()}));
        }
        return null;
    }

    @Override
    public void attach(ServiceContainer serviceContainer) {
        this.modifier = validateModifier((SegmentSeriesApi) serviceContainer.getService(SegmentSeriesApi.class));
    }

    @Override
    public void detach() {
        this.modifier = null;
    }

    @Override
    public final boolean isAttached() {
        return this.modifier != null;
    }
}
