/*
 * Canvas that forwards every draw and transform call to another canvas while reporting its own
 * width and height. A setDelegate method binds the target, pushes a save and then applies an
 * offset and optional clip, or a swap of axes, so callers draw in local coordinates. release pops
 * that save and unbinds. Each setDelegate call must pair with one release, and drawing needs a
 * bound delegate, since delegate is null before binding and after release.
 */
package app.graphics;

import android.graphics.Rect;

import app.disposable.AbstractDisposable;

public final class DelegatingCanvas extends AbstractDisposable implements Canvas2 {
    /**
     * Null until a setDelegate call, and null again after release.
     */
    private Canvas2 delegate;
    /**
     * Size reported to callers. It can differ from the delegate's own size, because it may be a
     * sub-rectangle or have its axes swapped.
     */
    private int width, height;

    public void setDelegateRect(Canvas2 delegate, Rect drawingRect, boolean isClipped) {
        this.delegate = delegate;
        this.width = drawingRect.width();
        this.height = drawingRect.height();
        // The save comes before the translate, so the restore in release undoes both the translate
        // and the clip.
        delegate.save();
        delegate.translate(drawingRect.left, drawingRect.top);
        if (isClipped) {
            // The clip is set after the translate, so (0, 0, width, height) covers exactly
            // drawingRect; e.g. a rect from (10,20) to (110,70) clips to 100x50 at (10,20).
            delegate.clipRect(0, 0, width, height);
        }
    }

    @Override
    public void drawPointArray(float[] points, int offset, int count, FlatPaint paint) {
        delegate.drawPointArray(points, offset, count, paint);
    }

    @Override
    public void drawTexture(Sized texture, float x, float y) {
        delegate.drawTexture(texture, x, y);
    }

    @Override
    public void drawTextureAlpha(Sized texture, float x, float y, float alpha) {
        delegate.drawTextureAlpha(texture, x, y, alpha);
    }

    @Override
    public void drawTextureRectAlpha(Sized texture, float x, float y, float width, float height, float alpha) {
        delegate.drawTextureRectAlpha(texture, x, y, width, height, alpha);
    }

    @Override
    public void rotate(float angle) {
        delegate.rotate(angle);
    }

    public void setDelegateRotated(Canvas2 delegate, boolean rotated) {
        this.delegate = delegate;
        if (rotated) {
            // Width and height swap when rotated: a 1080x1920 delegate reports width 1920 and
            // height 1080.
            this.width = delegate.getCanvasHeight();
            this.height = delegate.getCanvasWidth();
            delegate.save();

            // Together these four steps map a local point (x, y) to (y, x) on the delegate; e.g.
            // with height 1080, local (100, 0) lands at delegate (0, 100).
            delegate.translate(height, 0f);
            delegate.rotate(90f);
            delegate.translate(0f, height);
            delegate.scale(1f, -1f);
        } else {
            this.width = delegate.getCanvasWidth();
            this.height = delegate.getCanvasHeight();
            // The save happens even when not rotated, so release can always restore.
            delegate.save();
        }
    }

    @Override
    public void save() {
        delegate.save();
    }

    @Override
    public int getCanvasHeight() {
        // Returns the stored size, not the delegate's.
        return height;
    }

    @Override
    public void drawNode(OffscreenBuffer node, functional.EventListener listener) {
        delegate.drawNode(node, listener);
    }

    @Override
    public int getCanvasWidth() {
        return width;
    }

    @Override
    public void clipRect(float left, float top, float width, float height) {
        delegate.clipRect(left, top, width, height);
    }

    @Override
    public void restore() {
        delegate.restore();
    }


    @Override
    public void drawColoredVertices(float[] points, int offset, int count, AlphaPaint paint) {
        delegate.drawColoredVertices(points, offset, count, paint);
    }

    @Override
    public void drawTextureRect(Sized texture, float x1, float y1, float x2, float y2) {
        delegate.drawTextureRect(texture, x1, y1, x2, y2);

    }

    /**
     * Does nothing: the delegate stays with the caller and is left untouched.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void drawRect(float left, float top, float width, float height, FlatPaint paint) {
        delegate.drawRect(left, top, width, height, paint);
    }


    @Override
    public void drawPolyline(float[] points, int offset, int count, FlatPaint paint) {
        delegate.drawPolyline(points, offset, count, paint);
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        delegate.translate(offsetX, offsetY);
    }

    @Override
    public void drawStrokedRect(float left, float top, float width, float height, AlphaPaint paint) {
        delegate.drawStrokedRect(left, top, width, height, paint);

    }

    @Override
    public void scale(float scaleX, float scaleY) {
        delegate.scale(scaleX, scaleY);
    }

    public void release() {
        // Pops the save pushed by setDelegateRect or setDelegateRotated. Without a prior
        // setDelegate call, delegate is null here and the call fails.
        delegate.restore();
        delegate = null;
        // The sizes are zeroed, so a released canvas reports 0x0.
        height = 0;
        width = 0;

    }

    @Override
    public void drawStrokeVertices(float[] vertices, int offsetIndices, int countIndices, AlphaPaint paint) {
        delegate.drawStrokeVertices(vertices, offsetIndices, countIndices, paint);
    }

    @Override
    public void drawFillVertices(float[] vertices, int offsetIndices, int countIndices, AlphaPaint paint) {
        delegate.drawFillVertices(vertices, offsetIndices, countIndices, paint);
    }
}
