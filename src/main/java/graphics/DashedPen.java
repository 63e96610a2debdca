/*
 * Adds a FillStyle to a PaintBase pen. The pen reports the fill's colour, and its equality and
 * hash combine the base's with the fill's.
 */
package graphics;

import app.graphics.FillStyle;
import app.graphics.PaintBase;

/**
 * Pen that strokes with a fill through its dash pattern.
 */
public class DashedPen extends PaintBase {

    public final FillStyle fill;

    public DashedPen(FillStyle fill, boolean antiAlias, float alphaScale, float[] dashPattern) {
        super(antiAlias, alphaScale, dashPattern);
        this.fill = fill;
    }

    @Override
    public int getColor() {
        return fill.getFillColor();
    }

    @Override
    public boolean equals(Object o) {
        // The fill is compared only after super.equals returns true, because && stops at the first
        // false.
        return super.equals(o) && fill.equals(((DashedPen) o).fill);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + fill.hashCode();
    }
}
