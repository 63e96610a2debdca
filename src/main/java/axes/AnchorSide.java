/*
 * Names the five placements an axis can take on a chart.
 */
package axes;

/**
 * The side of the chart that an axis is placed on; Auto puts horizontal axes at the bottom and
 * vertical ones at the right.
 */
public enum AnchorSide {
    Left,
    Right,
    Top,
    Bottom,
    Auto
}
