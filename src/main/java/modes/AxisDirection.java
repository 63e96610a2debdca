/*
 * Three constants whose ordinals follow the declared order, XDirection first.
 */
package modes;

/**
 * The axes that a chart modifier acts on.
 */
public enum AxisDirection {
    XDirection,
    YDirection,
    XyDirection
}
