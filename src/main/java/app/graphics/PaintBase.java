/*
 * applyToPaint turns the colour, anti-aliasing and dash into stroke settings of an
 * android.graphics.Paint; alphaScale is read only by isOpaque, isVisible and equality. equals and
 * hashCode cover the exact class, the three fields and the dash contents, not getColor.
 */
package app.graphics;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * Stroke settings shared by every pen: anti-aliasing, an alpha scale and an optional dash pattern.
 */
public abstract class PaintBase extends graphics.StrokeStyle {

    public final boolean antiAlias;
    public final float alphaScale;
    public final float[] dashPattern;

    protected PaintBase(boolean antiAlias, float alphaScale, float[] dashPattern) {
        this.antiAlias = antiAlias;
        this.alphaScale = alphaScale;
        this.dashPattern = dashPattern;
    }

    /** Sets up a stroke paint: colour, anti-aliasing and the dash pattern when it has one. */
    @Override
    public void applyToPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(antiAlias);
        paint.setColor(getColor());
        // A dash needs at least an on and an off length; a null or shorter pattern sets no effect,
        // which also clears one left on a reused paint.
        paint.setPathEffect(dashPattern != null && dashPattern.length >= 2 ? new DashPathEffect(dashPattern, 0f) : null);
    }

    public boolean isOpaque() {
        // The >>> shift fills with zeros, so 0xFF000000 yields 255 while 0x80FF0000 yields 128 and
        // is not opaque.
        return alphaScale >= 1f && (getColor() >>> 24) == 0xFF;
    }

    @Override
    public boolean isVisible() {
        return alphaScale > 0f;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaintBase that = (PaintBase) o;
        // Float.compare matches floatToIntBits in hashCode: NaN equals NaN, and 0.0 differs from
        // -0.0.
        return antiAlias == that.antiAlias && Float.compare(alphaScale, that.alphaScale) == 0
                && Arrays.equals(dashPattern, that.dashPattern);
    }

    @Override
    public int hashCode() {
        int result = antiAlias ? 1 : 0;
        result = 31 * result + Float.floatToIntBits(alphaScale);
        result = 31 * result + Arrays.hashCode(dashPattern);
        return result;
    }
}
