/*
 * Fill base: a representative colour, plus a way to set up an Android Paint for a target
 * rectangle.
 */
package app.graphics;

import android.graphics.Paint;

public abstract class FillStyle extends StyleBase {
    public abstract int getFillColor();

    public abstract void applyToPaint(Paint paint, int x, int y, int width, int height);
}
