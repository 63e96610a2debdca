package chart.layout;

import java.util.List;

import axes.Axis;
import axes.LayoutMetrics;

public abstract class HorizontalStackLayout extends ChildLayoutBase
{
    public static int sumMargins(final LayoutMetrics metrics)
    {
        // Total horizontal space one axis takes in a stack. E.g. size 30, left 2, right 3 gives
        // 35.
        return metrics.size + metrics.leftMargin + metrics.rightMargin;
    }

    /**
     * @param left x-coordinate starting edge to arrange axis
     * @param top y-coordinate starting edge to arrange axis
     * @param bottom y-coordinate ending edge to arrange axis
     * @param children axis to layout, children should have been measured
     */
    public static void arrangeLeft(
            final int left,
            final int top,
            final int bottom,
            final List children)
    {
        int rightBound = left;
        for (int i = 0; i < children.size(); i++) {
            final Axis axis = (Axis)children.get(i);
            final LayoutMetrics metrics = axis.getMetrics();
            final int width = metrics.size;
            final int leftMargin = metrics.leftMargin;
            final int rightMargin = metrics.rightMargin;
            // Despite its name this is the far right edge of the slot. E.g. start 100, size 30,
            // margins 2 and 3 gives 135 and axis bounds 102 to 132.
            final int leftBound = rightBound + width + leftMargin + rightMargin;
            axis.setBounds(
                    rightBound + leftMargin,
                    top,
                    leftBound - rightMargin,
                    bottom);
            // Next child starts right after this slot, margins included.
            rightBound = leftBound;
        }
    }

    /**
     * @param right x-coordinate ending edge to arrange axis
     * @param top y-coordinate starting edge to arrange axis
     * @param bottom y-coordinate ending edge to arrange axis
     * @param children axis to layout, children should have been measured
     */
    public static void arrangeRight(
            final int right,
            final int top,
            final int bottom,
            final List children)
    {
        int leftBound = right;
        for (int i = 0; i < children.size(); i++) {
            final Axis axis = (Axis)children.get(i);
            final LayoutMetrics metrics = axis.getMetrics();
            final int width = metrics.size;
            final int leftMargin = metrics.leftMargin;
            final int rightMargin = metrics.rightMargin;
            // Despite its name this is the left edge of the slot. E.g. start 100, size 30, margins
            // 2 and 3 gives 65 and axis bounds 67 to 97.
            final int rightBound = leftBound - width - leftMargin - rightMargin;
            axis.setBounds(
                    leftMargin + rightBound,
                    top,
                    leftBound - rightMargin,
                    bottom);
            // Next child is placed to the left of this slot.
            leftBound = rightBound;
        }
    }

    @Override
    public void attach (final Axis child)
    {
        super.attach(child);
        child.setOrientation(1);
    }
}
