/*
 * Stacks axes leftward from the right edge it is given, first child rightmost. measure adds each
 * axis's width and side margins to rightInnerSize.
 */
package chart.layout;

import axes.Axis;
import axes.LayoutMetrics;

public class InnerStackLayout extends HorizontalStackLayout
{
    @Override
    public void layout(final int left, final int top, final int right, final int bottom)
    {
        arrangeRight(right, top, bottom, children);
    }

    /**
     * E.g. widths 40 and 25, each with margins of 2 and 3, give 75. The top and bottom outer sizes
     * rise to the largest top and bottom margins.
     */
    @Override
    public void measure(final int availableWidth, final int availableHeight, final Measurement answer)
    {
        int sumMargins = 0;
        for (int i = 0, n = children.size(); i < n; i++) {
            final Axis axis = (Axis)children.get(i);
            axis.prepareMeasure();
            final LayoutMetrics metrics = axis.getMetrics();
            sumMargins += sumMargins(metrics);
            answer.topOuterSize = Math.max(answer.topOuterSize, metrics.topMargin);
            answer.bottomOuterSize = Math.max(answer.bottomOuterSize, metrics.bottomMargin);
        }
        answer.rightInnerSize = Math.max(answer.rightInnerSize, sumMargins);
    }
}
