/*
 * Caching implementation of the graphics factory. getShaderCached and getPaintCached hash their
 * arguments into an int key and look it up in a SparseArray. They call the abstract createShader
 * or createPaint only on a miss and store the result. Keyed entries live in a HashMap, and values
 * that are replaced or removed are disposed at once. dispose releases the cached textures, paints,
 * shaders and entries.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import app.disposable.AbstractDisposable;
import app.disposable.Disposable;

import java.util.HashMap;

public abstract class PaintCache extends AbstractDisposable implements PaintManager {

    private final SparseArray textureCache = new SparseArray();
    /**
     * Keyed by computeShaderKey; the values are FlatPaint.
     */
    private final SparseArray shaderCache = new SparseArray();

    /**
     * Keyed by computePaintKey; the values are AlphaPaint.
     */
    private final SparseArray paintCache = new SparseArray();

    private final HashMap entryMap = new HashMap();
    /**
     * Rectangle from (0,0) to (1,1), passed by getBitmapTexture as its rect argument.
     */
    private final static RectF UNIT_RECT = new RectF(0, 0, 1, 1);

    @Override
    public final void putEntry(EntryKey key, Disposable disposable) {
        // HashMap.put returns the value it displaced, which is disposed here; the first put under
        // a key returns null.
        Disposable replaced = (Disposable) entryMap.put(key, disposable);
        AbstractDisposable.disposeQuietly(replaced);
    }


    @Override
    public final FlatPaint getShader(FillStyle fillStyle, ShadingMode shadingMode) {
        // Alpha 1.0 shares a cache slot with an explicit getShaderCached call at 1.0f.
        return getShaderCached(fillStyle, shadingMode, 1.0f);
    }

    @Override
    public final FlatPaint getPerPrimitiveShader(FillStyle fillStyle) {
        return getShaderCached(fillStyle, ShadingMode.PerPrimitive, 1.0f);
    }

    @Override
    public final FlatPaint getShaderCached(FillStyle fillStyle, ShadingMode shadingMode, float alphaScale) {
        // The key mixes the fill hash, the mode hash and the alpha bits; e.g. the same fill at
        // alpha 1.0 and 0.5 gets two keys and two shaders.
        int key = computeShaderKey(fillStyle, shadingMode, alphaScale);
        FlatPaint shader = (FlatPaint) shaderCache.get(key);
        if (shader == null) {
            shader = createShader(fillStyle, shadingMode, alphaScale);
            // SparseArray.append is fastest when the key is larger than all existing keys, but it
            // accepts any key.
            shaderCache.append(key, shader);
        }
        return shader;
    }

    @Override
    public final Texture getBitmapTexture(Bitmap bitmap) {
        return createBitmapTextureRect(bitmap, PaintCache.UNIT_RECT);
    }

    private int computePaintKey(PaintBase paintBase, float alphaScale) {
        int result = paintBase.hashCode();
        // Alpha 0.0f and -0.0f contribute 0; any other value adds its raw float bits, e.g. 1.0f
        // adds 0x3F800000.
        result = 31 * result + (alphaScale != 0.0f ? Float.floatToIntBits(alphaScale) : 0);
        return result;
    }

    private int computeShaderKey(FillStyle fillStyle, ShadingMode shadingMode, float alphaScale) {
        int result = fillStyle.hashCode();
        result = 31 * result + shadingMode.hashCode();
        result = 31 * result + (alphaScale != 0.0f ? Float.floatToIntBits(alphaScale) : 0);
        return result;
    }

    @Override
    public final Disposable getEntry(EntryKey key) {
        return (Disposable) entryMap.get(key);
    }

    @Override
    public final void removeEntry(EntryKey key) {
        // HashMap.remove returns the removed value, or null if the key was absent, and that value
        // is disposed.
        AbstractDisposable.disposeQuietly((Disposable) entryMap.remove(key));
    }

    @Override
    public void dispose() {
        // This is the only place cached textures, paints and shaders are released; the getters
        // never evict.
        AbstractDisposable.disposeSparseArray(textureCache);
        AbstractDisposable.disposeSparseArray(paintCache);
        AbstractDisposable.disposeSparseArray(shaderCache);
        AbstractDisposable.disposeMap(entryMap);
    }

    public abstract FlatPaint createShader(FillStyle fillStyle, ShadingMode shadingMode, float alphaScale);

    @Override
    public final AlphaPaint getPaintCached(PaintBase paintBase, float alphaScale) {
        int key = computePaintKey(paintBase, alphaScale);
        AlphaPaint paint = (AlphaPaint) paintCache.get(key);
        if (paint == null) {
            paint = createPaint(paintBase, alphaScale);
            paintCache.append(key, paint);
        }
        return paint;
    }

    public abstract AlphaPaint createPaint(PaintBase paintBase, float alphaScale);

    @Override
    public final AlphaPaint getPaint(PaintBase paintBase) {
        // Alpha 1.0 shares a cache slot with an explicit getPaintCached call at 1.0f.
        return getPaintCached(paintBase, 1.0f);
    }
}
