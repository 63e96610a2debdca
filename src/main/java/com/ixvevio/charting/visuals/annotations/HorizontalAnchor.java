/*
 * Where something is anchored horizontally: left, centre or right.
 */
package com.ixvevio.charting.visuals.annotations;

public enum HorizontalAnchor {
    Left,
    Center,
    Right;
}
