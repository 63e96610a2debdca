/*
 * Stacks axes upward from the bottom edge it is given, first child bottommost. measure adds their
 * heights and margins to bottomInnerSize.
 */
package chart.layout;

import axes.Axis;
import axes.LayoutMetrics;

public class TopStackLayout extends VerticalStackLayout
{
    @Override
    public void layout(final int left, final int top, final int right, final int bottom)
    {
        arrangeDown(left, bottom, right, children);
    }

    /**
     * E.g. sizes 30 and 20, each with margins of 5 and 5, give 70. The left and right outer sizes
     * rise to the widest side margins.
     */
    @Override
    public void measure(final int availableWidth, final int availableHeight, final Measurement answer)
    {
        int sumMargins = 0;
        for (int i = 0, n = children.size(); i < n; i++) {
            final Axis axis = (Axis) children.get(i);
            axis.prepareMeasure();
            final LayoutMetrics metrics = axis.getMetrics();
            sumMargins += sumMargins(metrics);
            answer.leftOuterSize = Math.max(answer.leftOuterSize, metrics.leftMargin);
            answer.rightOuterSize = Math.max(answer.rightOuterSize, metrics.rightMargin);
        }
        answer.bottomInnerSize = Math.max(answer.bottomInnerSize, sumMargins);
    }
}
