/*
 * Linear gradient fill whose endpoints are fractions of the target rectangle. applyToPaint scales
 * them to the rectangle's size, builds a clamped LinearGradient and shifts it to the rectangle's
 * origin. Equality and hashing cover the four endpoints and the contents of both arrays.
 */
package app.graphics;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

public class LinearGradientFill extends FillStyle {
    /**
     * Endpoint coordinates as fractions of the target width and height; 0 to 1 spans a whole side.
     */
    public final float x0, x1;
    public final float y0, y1;
    /**
     * Both arrays are stored by reference, so later edits by the caller also change this fill's
     * equality and hash.
     */
    public final int[] colors;
    public final float[] positions;
    private final Matrix matrix = new Matrix();

    public LinearGradientFill(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        // Two-colour shorthand with stops at 0 and 1.
        this(x0, y0, x1, y1, new int[]{startColor, endColor}, new float[]{0f, 1f});
    }

    public LinearGradientFill(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.colors = colors;
        this.positions = positions;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getFillColor() {
        // The first colour stands in as the representative colour; an empty colors array throws
        // here.
        return colors[0];
    }

    @Override
    public void applyToPaint(Paint paint, int x, int y, int width, int height) {
        // Fractions become pixels within the rectangle; e.g. x0 0 and x1 1 over width 200 give a
        // run from 0 to 200 before the translate adds x.
        float startX = x0 * width;
        float startY = y0 * height;
        float endX = x1 * width;
        float endY = y1 * height;
        Shader shader = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        // The translate moves the gradient from the rectangle's local space to its position (x,
        // y).
        matrix.setTranslate(x, y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LinearGradientFill that = (LinearGradientFill) o;

        // Float.compare treats NaN as equal to itself, so a fill with NaN coordinates still equals
        // an identical copy.
        return Float.compare(that.x0, x0) == 0
                && Float.compare(that.x1, x1) == 0
                && Float.compare(that.y0, y0) == 0
                && Float.compare(that.y1, y1) == 0
                && Arrays.equals(colors, that.colors)
                && Arrays.equals(positions, that.positions);
    }

    @Override
    public int hashCode() {
        // Both 0.0f and -0.0f hash as 0, because != treats them alike. Float.compare in equals
        // still tells them apart, which only causes a shared hash, never unequal hashes for equal
        // fills.
        int result = (x0 != 0.0f ? Float.floatToIntBits(x0) : 0);
        result = 31 * result + (x1 != 0.0f ? Float.floatToIntBits(x1) : 0);
        result = 31 * result + (y0 != 0.0f ? Float.floatToIntBits(y0) : 0);
        result = 31 * result + (y1 != 0.0f ? Float.floatToIntBits(y1) : 0);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }
}
