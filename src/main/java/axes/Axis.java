package axes;

import range.Range;

/**
 * An axis of a chart surface: its visible range and the ticks its labels are drawn at.
 */
public interface Axis {

    Range getVisibleRange();

    TickProvider getTickProvider();

    /** Works out the metrics that the axis needs for its labels. */
    void prepareMeasure();

    LayoutMetrics getMetrics();

    void setBounds(int left, int top, int right, int bottom);

    /** 0 lays the axis out horizontally, 1 vertically. */
    void setOrientation(int orientation);

    boolean isVisible();
}
