package com.ixvevio.charting.visuals.annotations;

import axes.Axis;
import layout.PositionedLayout.PositionedLayoutParams;

abstract class AxisLabelLayout {
    // Pins the label to the side of the chart where the axis is placed.
    public static void layoutAxisLabel(Axis axis, PositionedLayoutParams params) {
        // Each known side pins the matching edge at offset 0 and returns at once, so only one edge
        // is ever set per call.
        switch (axis.getSide()) {
            case Left:
                params.setLeft(0);
                return;
            case Right:
                params.setHorizontal(axis.getLayoutWidth(), 2);
                return;
            case Bottom:
                params.setVertical(axis.getLayoutHeight(), 8);
                return;
            case Top:
                params.setTop(0);
                return;
            // Auto follows where the axis actually ended up: bottom or top for a horizontal axis,
            // right or left for a vertical one.
            case Auto:
                if (axis.isHorizontal() && !axis.isOpposite()) {
                    params.setVertical(axis.getLayoutHeight(), 8);
                } else if (axis.isHorizontal()) {
                    params.setTop(0);
                } else if (axis.isOpposite()) {
                    params.setLeft(0);
                } else {
                    params.setHorizontal(axis.getLayoutWidth(), 2);
                }
                return;
        }

        // Reached only for a side value that none of the cases above handle.
        throw new IllegalArgumentException();
    }
}
