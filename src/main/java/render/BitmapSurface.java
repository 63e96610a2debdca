/*
 * A bitmap that serves both as an offscreen drawing target and as a drawable texture. bounds
 * covers the whole bitmap in both constructors and is used as the source rectangle when it is
 * drawn.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import app.disposable.AbstractDisposable;
import app.graphics.OffscreenBuffer;
import app.graphics.Texture;

final class BitmapSurface extends AbstractDisposable implements OffscreenBuffer, Texture {

    final Bitmap bitmap;
    final Rect bounds;

    public BitmapSurface(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bounds = new Rect(0, 0, width, height);
    }

    // The rectangle is given in fractions of the source bitmap's size.
    public BitmapSurface(Bitmap bitmap, RectF rect) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Fractions become pixels by multiplying and truncating: for a 200x100 source and rect
        // (0.5, 0, 1, 0.5) the subset starts at (100, 0) and is 100x50.
        this.bitmap = Bitmap.createBitmap(bitmap, (int)(rect.left * (float)w), (int)(rect.top * (float)h), (int)(rect.width() * (float)w), (int)(rect.height() * (float)h));
        this.bounds = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    public void dispose() {
        // After recycle the bitmap can no longer be drawn.
        bitmap.recycle();
    }

    @Override
    public final int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public final int getWidth() {
        return bitmap.getWidth();
    }
}
