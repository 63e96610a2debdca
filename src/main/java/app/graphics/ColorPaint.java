/*
 * Paint with a single packed colour int, layered on PaintBase's shared settings for equality,
 * hashing and visibility.
 */
package app.graphics;

import android.graphics.Color;

import util.ColorUtil;

public class ColorPaint extends PaintBase {

    /**
     * Shared default: black, no antialiasing, alpha scale 1.0 and no dash pattern.
     */
    public static final ColorPaint DEFAULT = new ColorPaint(Color.BLACK, false, 1.0f, null);
    public final int color;

    public ColorPaint(int color, boolean antiAlias, float alphaScale, float[] dashPattern) {
        super(antiAlias, alphaScale, dashPattern);
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        // Hidden when ColorUtil reports an alpha of zero for the colour, on top of any condition
        // the base class adds.
        return super.isVisible() && (ColorUtil.getAlpha(color) > 0);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ColorPaint that = (ColorPaint) o;

        return color == that.color;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The colour is mixed into the base hash with the usual 31 multiplier, matching the fields
        // that equals compares.
        result = 31 * result + color;
        return result;
    }
}
