/*
 * Draws paths and rectangles with the bitmap-filled paint from BrushBase.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.graphics.BitmapFill;
import app.graphics.ShadingMode;

/**
 * Bitmap fill; paths span the whole canvas, rectangles follow the shading mode.
 */
class BitmapBrush extends BrushBase {
    public BitmapBrush(BitmapFill style, float alpha, ShadingMode shadingMode) {
        super(style, alpha, shadingMode);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        // The fill is set for the whole canvas, not the path's bounds, on every call before
        // drawing.
        this.brush.applyToPaint(this.paint, 0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(path, this.paint);
    }

    @Override
    public void drawRect(Canvas canvas, RectF rect) {
        this.applyBrushBounds(canvas, rect);
        canvas.drawRect(rect, this.paint);
    }

    @Override
    public int getPaintId() {
        // The fill colour doubles as the paint id, so two brushes with equal fill colours report
        // the same id.
        return this.brush.getFillColor();
    }
}
