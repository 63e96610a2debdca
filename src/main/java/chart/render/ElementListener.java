/*
 * Callback that names the segment series whose value just changed.
 */
package chart.render;

/**
 * Told when a value of a segment chart changed.
 */
public interface ElementListener {

    void onElementChanged(ValueSeriesApi sender);
}
