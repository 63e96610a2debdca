/*
 * Subclasses must supply getColor and applyToPaint; this class adds no state to StyleBase.
 */
package graphics;

import android.graphics.Paint;

import app.graphics.StyleBase;

/**
 * A stroke that can set up a Paint: the pens of app.graphics (PaintBase and its colour, gradient
 * and bitmap paints) are stroke styles.
 */
public abstract class StrokeStyle extends StyleBase {

    /** The colour that the stroke draws with. */
    public abstract int getColor();

    public abstract void applyToPaint(Paint paint);
}
