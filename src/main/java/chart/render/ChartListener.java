/*
 * Callback that a series fires with itself when one of its flags changes.
 */
package chart.render;

/**
 * Told when a series of a chart changes (its selectable flag among others).
 */
public interface ChartListener {

    void onChanged(RenderableSeriesApi series);
}
