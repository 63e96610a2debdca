/*
 * Paint state that also reports its alpha and whether it is opaque.
 */
package app.graphics;

public interface AlphaPaint extends PaintState {

    float getAlpha();

    boolean isOpaque();
}
