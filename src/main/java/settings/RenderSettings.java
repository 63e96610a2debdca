package settings;

/**
 * The settings of one render pass that a series fills its render pass data under; the chart
 * surface hands none (null) to the series of this app.
 */
public interface RenderSettings {
}
