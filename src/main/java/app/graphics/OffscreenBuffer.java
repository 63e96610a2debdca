/*
 * Marker for a sized, disposable offscreen target drawn through drawNode.
 */
package app.graphics;

public interface OffscreenBuffer extends Sized {
}
