/*
 * attachTo takes the RenderableSeries itself, so an implementation reads the points it colours
 * straight from that series.
 */
package palette;

import chart.render.RenderableSeries;

/**
 * Colours a series point by point: attached to the series it colours, and updated before each
 * frame of it is drawn.
 */
public interface Palette {

    void attachTo(RenderableSeries series);

    /** Works out the colours of the points the series draws next. */
    void f0();
}
