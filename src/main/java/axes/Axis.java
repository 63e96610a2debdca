package axes;

import range.Range;

/**
 * An axis of a chart surface: its visible range and the ticks its labels are drawn at.
 */
public interface Axis {

    Range getVisibleRange();

    AnchorSide getTickProvider();
}
