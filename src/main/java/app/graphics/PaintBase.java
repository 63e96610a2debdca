package app.graphics;

import java.util.Arrays;

/**
 * Stroke settings shared by every pen: anti-aliasing, an alpha scale and an optional dash pattern.
 */
public abstract class PaintBase extends StyleBase {

    public final boolean antiAlias;
    public final float alphaScale;
    public final float[] dashPattern;

    protected PaintBase(boolean antiAlias, float alphaScale, float[] dashPattern) {
        this.antiAlias = antiAlias;
        this.alphaScale = alphaScale;
        this.dashPattern = dashPattern;
    }

    /** The colour that the pen draws with. */
    public abstract int getColor();

    @Override
    public boolean isVisible() {
        return alphaScale > 0f;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaintBase that = (PaintBase) o;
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
