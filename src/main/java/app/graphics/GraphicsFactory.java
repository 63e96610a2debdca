/*
 * Factory and cache contract for paints, shaders, textures, offscreen buffers and keyed disposable
 * entries. The Cached variants take an extra alpha scale; PaintCache implements the caching.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.disposable.Disposable;

public interface GraphicsFactory extends Disposable {

    OffscreenBuffer createOffscreenBuffer(int width, int height);

    void putEntry(EntryKey key, Disposable disposable);

    FlatPaint getShader(FillStyle fillStyle, ShadingMode shadingMode);

    FlatPaint getPerPrimitiveShader(FillStyle fillStyle);

    FlatPaint getShaderCached(FillStyle fillStyle, ShadingMode shadingMode, float alphaScale);

    Texture getBitmapTexture(Bitmap bitmap);

    Disposable getEntry(EntryKey key);

    void removeEntry(EntryKey key);

    AlphaPaint getPaintCached(PaintBase paintBase, float alphaScale);

    AlphaPaint getPaint(PaintBase paintBase);

    Texture createBitmapTextureRect(Bitmap bitmap, RectF rect);
}
