/*
 * Common base for fill brushes. It holds the fill style, alpha and shading mode, and sets the
 * paint's alpha once at construction. Two brushes of the same class with equal style, alpha and
 * mode count as equal. Subclasses decide how the style is mapped onto the paint when a path or
 * rectangle is drawn.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import util.ColorUtil;
import app.graphics.FillStyle;
import app.graphics.FlatPaint;
import app.graphics.ShadingMode;

abstract class BrushBase extends PaintHolder implements FlatPaint {
    protected final FillStyle brush;
    protected final float alpha;
    protected final ShadingMode style;
    private final boolean invisible;

    public BrushBase(FillStyle style, float alpha, ShadingMode shadingMode) {
        super();
        brush = style;
        this.alpha = alpha;
        this.style = shadingMode;
        invisible = alpha == 0f && style.isVisible();
        paint.setAlpha(ColorUtil.toAlpha(alpha));
    }

    public abstract void drawPath(Canvas canvas, Path path);

    public abstract void drawRect(Canvas canvas, RectF rect);

    @Override
    public void dispose() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null) {
                if (getClass() == obj.getClass()) {
                    BrushBase other = (BrushBase) obj;
                    // Float.compare treats 0f and -0f as different, so brushes that differ only in
                    // that sign are not equal.
                    return Float.compare(other.alpha, alpha) == 0 && brush.equals(other.brush) && style == other.style;
                }
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = brush.hashCode();
        // Alpha 0 contributes 0 to the hash, which matches floatToIntBits(0f), so hashCode stays
        // consistent with equals.
        result = 31 * result + (alpha != 0f ? Float.floatToIntBits(alpha) : 0);
        result = 31 * result + style.hashCode();
        return result;
    }

    // Per-primitive shading maps the brush to the rectangle itself, otherwise to the whole canvas.
    public final void applyBrushBounds(Canvas canvas, RectF bounds) {
        if (style == ShadingMode.PerPrimitive) {
            // Coordinates are truncated: bounds (10.7, 20.2, 50.9, 60.0) map to x 10, y 20, width
            // 40 and height 39.
            brush.applyToPaint(paint, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
        } else {
            brush.applyToPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
        }
    }
}
