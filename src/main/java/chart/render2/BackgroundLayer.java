/*
 * Paints the surface's background drawable as a full-size texture and re-renders it only when the
 * drawable or the surface size changes. Each draw reads the drawable and size, combines them into
 * a hash and looks up a cached texture by key and size. If nothing is cached or the hash differs
 * from the stored one, it rasterises the drawable into a bitmap, converts it to a texture, stores
 * it in the cache and records the new hash. The texture is then drawn at the origin.
 */
package chart.render2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.disposable.AbstractDisposable;
import app.graphics.CacheKey;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.graphics.Sized;
import app.ixvevio.surface.ChartSurface;

import cache.GraphicsCacheLookup;

final class BackgroundLayer extends AbstractDisposable implements Backdrop {

    private final ChartSurface surface;
    private int cachedHash;
    private final CacheKey bitmapCache = new CacheKey();

    public BackgroundLayer(final ChartSurface surface) {
        this.surface = surface;
        // Seeds the stored hash from no drawable and -1 sizes: 0*31-1 = -1, then -1*31-1 = -32.
        cachedHash = computeHash(null, -1, -1);
    }

    private static Sized renderDrawable(
            final GraphicsFactory context,
            final Drawable drawable,
            final int width,
            final int height) {

        // The bitmap lives only for this call; it is recycled in finally right after
        // getBitmapTexture returns or throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            // Bounds are set on a new instance made from the drawable's constant state, so the
            // surface's own drawable keeps its bounds.
            Drawable copy = drawable.getConstantState().newDrawable().mutate();
            copy.setBounds(0, 0, width, height);
            copy.draw(canvas);
            return context.getBitmapTexture(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    // Combines the drawable and the surface size so a change of either forces a re-render.
    private static int computeHash(final Drawable drawable, final int width, final int height) {
        int hash = drawable != null ? drawable.hashCode() : 0;
        hash = hash * 31 + width;
        hash = hash * 31 + height;
        return hash;
    }

    @Override
    public void draw(final Canvas2 canvas, final GraphicsFactory context) {
        Drawable background = surface.getBackground();
        // No drawable means nothing is drawn and the cache and hash are left as they were.
        if (background == null) return;
        int width = surface.getWidth();
        int height = surface.getHeight();
        int hash = computeHash(background, width, height);
        // Looks up the cache by this layer's key and the current size.
        Sized texture = GraphicsCacheLookup.findEntry(context, bitmapCache, width, height, Sized.class);

        // A size change alone is enough: going from 100x50 to 120x50 changes the width term, so
        // the hash differs and the texture is rebuilt.
        if (texture == null || cachedHash != hash) {
            texture = renderDrawable(context, background, width, height);
            context.putEntry(bitmapCache, texture);
            cachedHash = hash;
        }

        canvas.drawTexture(texture, 0.0f, 0.0f);
    }

    @Override
    public void dispose() {
    }
}
