/*
 * Paint whose colour comes from a bitmap fill. Visibility, colour, equality and hash combine
 * PaintBase's shared settings with the fill's.
 */
package app.graphics;

public class BitmapPaint extends PaintBase {

    public final BitmapFill bitmapFill;

    public BitmapPaint(BitmapFill bitmapFill, boolean antiAlias, float alphaScale, float[] dashPattern) {
        super(antiAlias, alphaScale, dashPattern);
        this.bitmapFill = bitmapFill;
    }

    @Override
    public boolean isVisible() {
        // Visible only when both the base settings and the fill allow it; BitmapFill itself always
        // reports visible.
        return super.isVisible() && bitmapFill.isVisible();
    }

    @Override
    public int getColor() {
        // Delegates to the fill, which returns the bitmap's top-left pixel.
        return bitmapFill.getFillColor();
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

        BitmapPaint that = (BitmapPaint) o;

        return bitmapFill.equals(that.bitmapFill);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + bitmapFill.hashCode();
        return result;
    }
}
