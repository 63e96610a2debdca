package chart.render;

/**
 * A series drawn on a surface against the x axis named by its id.
 */
public interface RenderableSeriesApi {

    String getXAxisId();

    boolean hasDataSeries();

    Object getDataSeries();
}
