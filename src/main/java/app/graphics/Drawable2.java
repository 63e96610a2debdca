package app.graphics;

/**
 * Sized object that a canvas can draw as a node.
 */
public interface Drawable2 extends Sized {
}
