/*
 * Fill brush for linear gradients. Paths get the gradient spread over the whole canvas, while
 * rectangles follow the shading mode through applyBrushBounds.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.graphics.LinearGradientFill;
import app.graphics.ShadingMode;

class LinearGradientBrush extends BrushBase {
    public LinearGradientBrush(LinearGradientFill style, float alpha, ShadingMode shadingMode) {
        super(style, alpha, shadingMode);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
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
        // The first gradient color serves as the id, so an empty color array throws here.
        return ((LinearGradientFill)this.brush).colors[0];
    }
}
