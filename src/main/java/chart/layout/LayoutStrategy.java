package chart.layout;

import axes.Axis;

public interface LayoutStrategy
{
    /**
     * Measure any children in this layout.
     */
    void measure(int width, int height, Measurement answer);

    /**
     * Layout children in this layout.
     * @param left bounding left edge to arrange children.
     * @param top bounding top edge to arrange children.
     * @param right bounding right edge to arrange children
     * @param bottom bounding bottom edge to arrange children
     */
    void layout(int left, int top, int right, int bottom);

    /**
     * Register a axis as a child of this layout.
     * @param child Axis to make a child
     */
    void attach(Axis child);

    /**
     * Detach a axis from this layout.
     * @param child Axis to detach
     */
    void detach(Axis child);
}
