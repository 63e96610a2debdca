package chart.layout;

import java.util.List;

import axes.Axis;
import axes.LayoutMetrics;

public abstract class VerticalStackLayout extends ChildLayoutBase
{

    public static int sumMargins(final LayoutMetrics metrics)
    {
        // Total vertical space one axis takes in a stack. E.g. size 20, top 4, bottom 6 gives 30.
        return metrics.size + metrics.topMargin + metrics.bottomMargin;
    }

    /**
     * @param left x-coordinate starting edge to arrange axis
     * @param bottom y-coordinate starting edge to arrange axis
     * @param right x-coordinate ending edge to arrange axis
     * @param children axis to layout, children should have been measured
     */
    public static void arrangeDown(
            final int left,
            final int bottom,
            final int right,
            final List children)
    {
        int upperBound = bottom;
        for (int i = 0, n = children.size(); i < n; i++) {
            final Axis axis = (Axis)children.get(i);
            final LayoutMetrics metrics = axis.getMetrics();
            final int height = metrics.size;
            final int topMargin = metrics.topMargin;
            final int bottomMargin = metrics.bottomMargin;
            // The slot spans margins plus size above the current bound. E.g. upperBound 200, size
            // 20, margins 4 and 6 gives lowerBound 170 and axis bounds 174 to 194.
            final int lowerBound = upperBound - height - bottomMargin - topMargin;
            axis.setBounds(
                    left,
                    lowerBound + topMargin,
                    right,
                    upperBound - bottomMargin);
            // Next child stacks directly above this slot, margins included.
            upperBound = lowerBound;
        }
    }

    /**
     * @param left x-coordinate starting edge to arrange axis
     * @param top y-coordinate starting edge to arrange axis
     * @param right x-coordinate ending edge to arrange axis
     * @param children axis to layout, children should have been measured
     */
    public static void arrangeUp(
            final int left,
            final int top,
            final int right,
            final List children)
    {
        int lowerBound = top;
        for (int i = 0, n = children.size(); i < n; i++) {
            final Axis axis = (Axis)children.get(i);
            final LayoutMetrics metrics = axis.getMetrics();
            final int height = metrics.size;
            final int topMargin = metrics.topMargin;
            final int bottomMargin = metrics.bottomMargin;
            // E.g. lowerBound 10, size 20, margins 4 and 6 gives upperBound 40 and axis bounds 14
            // to 34.
            final int upperBound = lowerBound + height + bottomMargin + topMargin;
            axis.setBounds(
                    left,
                    lowerBound + topMargin,
                    right,
                    upperBound - bottomMargin);
            lowerBound = upperBound;
        }
    }

    @Override
    public void attach (final Axis child)
    {
        super.attach(child);
        // Vertical stacks set orientation 0 on every attached child; horizontal stacks use 1.
        child.setOrientation(0);
    }
}
