/*
 * Exposes the series placed on a chart surface as one list.
 */
package surface;

import java.util.List;

import chart.render.RenderableSeriesApi;

/**
 * The surface that axes and series are placed on.
 */
public interface ChartSurface {

    List<RenderableSeriesApi> getRenderableSeries();
}
