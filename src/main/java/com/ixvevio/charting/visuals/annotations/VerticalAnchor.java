/*
 * Where something is anchored vertically: top, centre or bottom.
 */
package com.ixvevio.charting.visuals.annotations;

public enum VerticalAnchor {
    Top,
    Center,
    Bottom;
}
