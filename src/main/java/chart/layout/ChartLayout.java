package chart.layout;

import app.disposable.Attachable;
import axes.AnchorSide;
import axes.Axis;
import geometry.LayoutSize;

public interface ChartLayout extends Attachable {
    /**
     * Measure and layout the surface according to the
     * previously attached axis.
     * @param width total width in pixels
     * @param height total height in pixels
     * @return size of the series area left between the axis
     */
    LayoutSize measure(int width, int height);

    /**
     * Update the layout of the given axis given a new anchor site.
     * Setting the anchor site to Side.Auto will auto assign by
     * orientation.
     *
     * @param axis Axis to layout
     * @param oldAnchor Previous anchor side
     * @param oldIsInner Previous is inner value
     * @param newAnchor New anchor side
     * @param newIsInner New is inner value
     */
    void onLayout(
            Axis axis,
            AnchorSide oldAnchor,
            boolean oldIsInner,
            AnchorSide newAnchor,
            boolean newIsInner);

    /**
     * Remove an axis from this layout.
     * @param axis Axis to remove
     */
    void onDetach(Axis axis);

    /**
     * Associate an axis with this layout.
     * @param axis Axis to attach to layout.
     * @param isHorizontal Horizontal attach?
     */
    void onAttach(Axis axis, boolean isHorizontal);
}
