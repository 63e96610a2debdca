/*
 * Stacks axes downward from the top edge it is given, first child topmost. measure adds their
 * heights and margins to topInnerSize.
 */
package chart.layout;

import axes.Axis;
import axes.LayoutMetrics;

public class CenterStackLayout extends VerticalStackLayout
{
    @Override
    public void layout(final int left, final int top, final int right, final int bottom)
    {
        arrangeUp(left, top, right, children);
    }

    /**
     * E.g. sizes 30 and 20, each with margins of 5 and 5, give 70. The widest left and right
     * margins also widen the outer side bands.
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
            answer.leftOuterSize = Math.max(answer.leftOuterSize, metrics.leftMargin);
            answer.rightOuterSize = Math.max(answer.rightOuterSize, metrics.rightMargin);
        }
        answer.topInnerSize = Math.max(answer.topInnerSize, sumMargins);
    }
}
