/*
 * Fill style that paints a bitmap stretched over a target rectangle. applyToPaint builds a clamped
 * BitmapShader and gives it a local matrix that maps the bitmap onto that rectangle. Equality and
 * hashing follow the bitmap alone.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapFill extends FillStyle {
    public final Bitmap bitmap;
    /**
     * setTranslate resets this matrix on each applyToPaint call, so no transform carries over from
     * an earlier call.
     */
    private final Matrix matrix = new Matrix();

    public BitmapFill(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getFillColor() {
        // The top-left pixel stands in as the fill's single representative colour.
        return bitmap.getPixel(0, 0);
    }

    @Override
    public void applyToPaint(Paint paint, int x, int y, int width, int height) {
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        matrix.setTranslate(x, y);
        // The scale is prepended, so bitmap pixels are scaled first and then moved to (x, y); e.g.
        // a 100x50 bitmap drawn into 200x100 at (10,20) scales by 2 on both axes and lands at
        // (10,20).
        matrix.preScale(width / bitmapWidth, height / bitmapHeight);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BitmapFill bitmapFill = (BitmapFill) o;

        return bitmap.equals(bitmapFill.bitmap);
    }

    @Override
    public int hashCode() {
        return bitmap.hashCode();
    }
}
