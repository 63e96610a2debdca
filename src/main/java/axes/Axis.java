package axes;

import modes.RangeMode;
import modes.ScrollMode;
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

    String getAxisId();

    /** Marks this axis as the one of its collection that series use when they name none. */
    void setIsDefaultAxis(boolean isDefault);

    boolean isHorizontal();

    void setHorizontal(boolean horizontal);

    boolean isReversed();

    /** Whether the axis sits on the side opposite its usual one (top or left). */
    boolean isOpposite();

    /** Grows the visible range by the given shares of its span below and above it. */
    void setRange(double minScale, double maxScale);

    AnchorSide getSide();

    int getLayoutWidth();

    int getLayoutHeight();

    int getVisibility();

    /** Moves the visible range by a distance in pixels, kept inside the data when scrollMode clips. */
    void panAxis(float pixels, ScrollMode scrollMode, RangeMode rangeMode);

    void panAxisAnimated(float pixels, ScrollMode scrollMode);
}
