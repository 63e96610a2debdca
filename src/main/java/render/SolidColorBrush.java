/*
 * Fill brush for a single color. The paint is fully set at construction, so drawing needs no
 * per-call setup and ignores the shading mode.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import util.ColorUtil;
import app.graphics.ShadingMode;
import app.graphics.SolidFill;

class SolidColorBrush extends BrushBase {
    public SolidColorBrush(SolidFill style, float alpha, ShadingMode shadingMode) {
        super(style, alpha, shadingMode);
        // setColor also replaces the alpha set in the base constructor, so the opacity comes from
        // applyOpacity.
        paint.setColor(ColorUtil.applyOpacity(style.color, alpha));
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRect(Canvas canvas, RectF rect) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public final int getPaintId() {
        return ((SolidFill)this.brush).color;
    }
}
