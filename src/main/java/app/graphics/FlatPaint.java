/*
 * Marker paint type required by point, polyline and filled-rectangle draws.
 */
package app.graphics;

public interface FlatPaint extends PaintState {
}
