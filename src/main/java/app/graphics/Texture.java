/*
 * Marker for a sized, disposable texture created by the graphics factory.
 */
package app.graphics;

public interface Texture extends Sized {
}
