package chart.render;

import data.DataSeries;
import range.Range;

/**
 * A series drawn on a surface against the x axis named by its id.
 */
public interface RenderableSeriesApi {

    String getXAxisId();

    boolean hasDataSeries();

    DataSeries getDataSeries();

    /** The x range of its data. */
    Range getSeriesInfo();

    /** The data of its last render pass. */
    Object getRenderSurface();
}
