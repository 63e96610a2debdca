/*
 * Clearable tooltip state that is refreshed from a HitTestInfo and reports its series.
 */
package chart.interaction;

import app.disposable.Clearable;
import chart.render.RenderableSeriesApi;

public interface TooltipModifier extends Clearable {
    RenderableSeriesApi getRenderableSeries();

    void update(HitTestInfo hitTestInfo, boolean useInterpolation);
}
