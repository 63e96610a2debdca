/*
 * The range field is final, so it is set once in the constructor and never reassigned.
 */
package app.ixvevio.zoom;

import range.Range;

/**
 * The range an axis is zoomed to, kept by axis id while the other axes are zoomed against it.
 */
public final class ZoomState {

    public final Range range;

    public ZoomState(Range range) {
        this.range = range;
    }
}
