/*
 * Stores a gradient's centre and radius as fractions, together with its colour stops. applyToPaint
 * turns them into a RadialGradient shader for each area it is given. getFillColor reports the
 * first stop's colour, and equality compares every field, the arrays by content. The arrays are
 * kept as passed, not copied, so changing them afterwards changes the fill and its hash.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

import app.graphics.FillStyle;

/**
 * Radial gradient whose centre and radius are given as fractions of the target area.
 */
public class RadialGradientFill extends FillStyle {
    public final float centerX, centerY, radius;
    public final int[] colors;
    public final float[] positions;

    public RadialGradientFill(float centerX, float centerY, float radius, int[] colors, float[] positions) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.colors = colors;
        this.positions = positions;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getFillColor() {
        // colors must have at least one entry, or this throws ArrayIndexOutOfBoundsException.
        return colors[0];
    }

    @Override
    public void applyToPaint(Paint paint, int x, int y, int width, int height) {
        // Example: an area at 0,0 of 200 by 100 with centre 0.5, 0.5 and radius 0.5 gives a centre
        // of (100, 50) and a radius of 0.5*100 = 50. The radius is floored at 1 because
        // RadialGradient rejects a radius of 0 or less. CLAMP repeats the edge colours outside the
        // radius.
        paint.setShader(new RadialGradient(x + centerX * width, y + centerY * height,
                Math.max(1f, radius * Math.min(width, height)), colors, positions, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RadialGradientFill that = (RadialGradientFill) o;
        return Float.compare(centerX, that.centerX) == 0 && Float.compare(centerY, that.centerY) == 0
                && Float.compare(radius, that.radius) == 0 && Arrays.equals(colors, that.colors)
                && Arrays.equals(positions, that.positions);
    }

    @Override
    public int hashCode() {
        // Float.floatToIntBits and Float.compare both treat equal NaNs as equal and 0.0 and -0.0
        // as different, so hashCode stays consistent with equals.
        int result = Float.floatToIntBits(centerX);
        result = 31 * result + Float.floatToIntBits(centerY);
        result = 31 * result + Float.floatToIntBits(radius);
        result = 31 * result + Arrays.hashCode(colors);
        return 31 * result + Arrays.hashCode(positions);
    }
}
