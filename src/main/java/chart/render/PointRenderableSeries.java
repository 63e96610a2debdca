package chart.render;

/**
 * A series drawn as x-y points; its render surface is the points' render pass data
 * (renderdata.XyRenderPassData).
 */
public interface PointRenderableSeries extends RenderableSeriesApi {
}
