/*
 * Places chart axes in eight bands around and inside a series rectangle, with one stacking
 * strategy per band. onAttach, onLayout and onDetach route each axis to a strategy by anchor side,
 * inner flag and, for Auto, orientation, but only while a surface is attached. measure has every
 * strategy accumulate band sizes into one shared scratch Measurement. It then derives the series
 * rectangle from those sizes, pushes it to the surface, and hands each strategy its band to lay
 * children out in.
 */
package chart.layout;

import axes.AnchorSide;
import axes.Axis;
import geometry.LayoutSize;
import util.Logger;

public class AnnotationLayout extends BaseChartLayout
{

    /**
     * Strategies only raise its fields with Math.max, so during measure it holds running maxima
     * across all eight strategies.
     */
    private final Measurement scratchBounds = new Measurement();

    public final LayoutStrategy leftOuter;
    public final LayoutStrategy rightOuter;
    public final LayoutStrategy topOuter;
    public final LayoutStrategy bottomOuter;
    public final LayoutStrategy leftInner;
    public final LayoutStrategy rightInner;
    public final LayoutStrategy topInner;
    public final LayoutStrategy bottomInner;

    public AnnotationLayout (
            LayoutStrategy leftOuter,
            LayoutStrategy rightOuter,
            LayoutStrategy topOuter,
            LayoutStrategy bottomOuter,
            LayoutStrategy leftInner,
            LayoutStrategy rightInner,
            LayoutStrategy topInner,
            LayoutStrategy bottomInner)
    {
        this.leftOuter = leftOuter;
        this.rightOuter = rightOuter;
        this.topOuter = topOuter;
        this.bottomOuter = bottomOuter;
        this.leftInner = leftInner;
        this.rightInner = rightInner;
        this.topInner = topInner;
        this.bottomInner = bottomInner;
    }

    private void attachTo (final Axis child, final AnchorSide side, final boolean isInner, final boolean isHorizontal)
    {
        final LayoutStrategy layout = strategyFor(side, isInner, isHorizontal);
        if (layout != null) {
            layout.attach(child);
        }
    }

    /**
     * Auto picks the bottom strategy for horizontal axes and the right one otherwise. This returns
     * null while no surface is attached, so attachTo and detachFrom then do nothing. An axis
     * attached before attach(context) is therefore never registered with a strategy.
     */
    private LayoutStrategy strategyFor (final AnchorSide side, final boolean isInner, final boolean isHorizontal)
    {
        if (surface == null) {
            return null;
        }
        if (isInner) {
            switch (side) {
                case Left:
                    return leftInner;
                case Right:
                    return rightInner;
                case Top:
                    return topInner;
                case Bottom:
                    return bottomInner;
                case Auto:
                    if (isHorizontal) {
                        return bottomInner;
                    }
                    return rightInner;
            }
        } else {
            switch (side) {
                case Left:
                    return leftOuter;
                case Right:
                    return rightOuter;
                case Top:
                    return topOuter;
                case Bottom:
                    return bottomOuter;
                case Auto:
                    if (isHorizontal) {
                        return bottomOuter;
                    }
                    return rightOuter;
            }
        }
        return null;
    }

    private void detachFrom (final Axis child, final AnchorSide side, final boolean isInner, final boolean isHorizontal)
    {
        final LayoutStrategy layout = strategyFor(side, isInner, isHorizontal);
        if (layout != null) {
            layout.detach(child);
        }
    }

    /**
     * With these defaults each stack places its first child against the series-area edge, with
     * outer stacks growing away from the series area and inner stacks growing into it.
     */
    public final static class Builder {

        private LayoutStrategy leftOuter = new LeftStackLayout();
        private LayoutStrategy rightOuter = new OuterStackLayout();
        private LayoutStrategy topOuter = new MiddleStackLayout();
        private LayoutStrategy bottomOuter = new BottomStackLayout();

        private LayoutStrategy leftInner = new RightStackLayout();
        private LayoutStrategy rightInner = new InnerStackLayout();
        private LayoutStrategy topInner = new CenterStackLayout();
        private LayoutStrategy bottomInner = new TopStackLayout();

        public AnnotationLayout build ()
        {
            return new AnnotationLayout(
                    leftOuter,
                    rightOuter,
                    topOuter,
                    bottomOuter,
                    leftInner,
                    rightInner,
                    topInner,
                    bottomInner);
        }
    }

    /**
     * The passed orientation resolves Auto here, before setHorizontal is called. The default
     * strategies' attach also calls setOrientation on the axis. The axis is attached to context
     * even if no strategy took it.
     */
    @Override
    public void onAttach (
            final Axis axis, final boolean isHorizontal)
    {
        attachTo(axis, axis.getSide(), axis.isInner(), isHorizontal);
        axis.attach(context);
        axis.setHorizontal(isHorizontal);
    }

    /**
     * Detaching before attaching matters when the old and new sides map to one strategy: the axis
     * ends up registered once instead of being removed. Both sides resolve Auto with the axis's
     * current orientation. Any exception, including one from closing the beginUpdate scope, is
     * logged and not rethrown.
     */
    @Override
    public void onLayout (
            final Axis axis,
            final AnchorSide oldAnchor,
            final boolean oldIsInner,
            final AnchorSide newAnchor,
            final boolean newIsInner)
    {
        try(AutoCloseable updater = axis.beginUpdate()) {
            final boolean isHorizontal = axis.isHorizontal();
            detachFrom(axis, oldAnchor, oldIsInner, isHorizontal);
            attachTo(axis, newAnchor, newIsInner, isHorizontal);
            applyAnnotations(axis, oldAnchor, newAnchor);
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    @Override
    public LayoutSize measure (final int totalWidth, final int totalHeight)
    {
        if (!isAttached()) {
            return LayoutSize.EMPTY;
        }

        final int rightPadding = surface.getPaddingRight();
        final int leftPadding = surface.getPaddingLeft();
        final int topPadding = surface.getPaddingTop();
        final int bottomPadding = surface.getPaddingBottom();
        final int hInset = totalWidth - leftPadding - rightPadding;
        final int vInset = totalHeight - topPadding - bottomPadding;

        final Measurement s = scratchBounds;
        // All strategies measure before any of them lays out, since every band's bounds depend on
        // the other bands' thicknesses. Because each size is a maximum, the order of the measure
        // calls does not change the result.
        try {
            // Measure everyone
            topOuter.measure(hInset, vInset, s);
            bottomOuter.measure(hInset, vInset, s);
            leftOuter.measure(hInset, vInset, s);
            rightOuter.measure(hInset, vInset, s);
            leftInner.measure(hInset, vInset, s);
            rightInner.measure(hInset, vInset, s);
            topInner.measure(hInset, vInset, s);
            bottomInner.measure(hInset, vInset, s);

            // The series area is at least large enough for the inner axes and never below 10 pixels
            final int minSeriesWidth = Math.max((s.leftInnerSize + s.rightInnerSize), 10);
            final int minSeriesHeight = Math.max((s.topInnerSize + s.bottomInnerSize), 10);

            // Space left for the series area after the outer axes
            final int hArea = hInset - s.leftOuterSize - s.rightOuterSize;
            final int vArea = vInset - s.topOuterSize - s.bottomOuterSize;

            final int left = leftPadding + s.leftOuterSize;
            // E.g. width 800 with paddings of 10 gives hInset 780; outer bands of 50 and 0 give
            // hArea 730, left 60 and right 790. If hArea were 5 with inner bands of 20 and 30, the
            // width would be raised to 50 and reach past the padding.
            final int right = left + Math.max(hArea, minSeriesWidth);
            final int top = topPadding + s.topOuterSize;
            final int bottom = top + Math.max(vArea, minSeriesHeight);

            setBounds(left, top, right, bottom);

            // layout outer axis
            leftOuter.layout(leftPadding, top, left, bottom);
            // Outer bands sit directly against the series rectangle and share its height or width.
            // The left and top bands reach back to the padding edge.
            rightOuter.layout(right, top, right + s.rightOuterSize, bottom);
            topOuter.layout(left, topPadding, right, top);
            bottomOuter.layout(left, bottom, right, bottom + s.bottomOuterSize);

            // Inner bands lie within the series rectangle, overlapping it rather than shrinking
            // the returned size.
            final int innerLeft = left + s.leftInnerSize;
            final int innerRight = right - s.rightInnerSize;
            final int innerTop = top + s.topInnerSize;
            final int innerBottom = bottom - s.bottomInnerSize;

            // Layout inner axis
            leftInner.layout(left, top, innerLeft, bottom);
            rightInner.layout(innerRight, top, right, bottom);
            topInner.layout(left, top, right, innerTop);
            bottomInner.layout(left, innerBottom, right, bottom);

            // Return the size of the series area
            return new LayoutSize(right - left, bottom - top);
        } finally {
            // Called on every exit, even when a strategy throws, because the strategies only ever
            // raise the scratch fields.
            s.clear();
        }
    }

    /**
     * The axis's current side, inner flag and orientation must still match those it was registered
     * under, or its strategy keeps it.
     */
    @Override
    public void onDetach (final Axis axis)
    {
        detachFrom(axis, axis.getSide(), axis.isInner(), axis.isHorizontal());
        axis.detach();
    }
}
