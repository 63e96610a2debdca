/*
 * Both defaults forward to the GraphicsFactory lookups getPaint and getShader.
 */
package app.graphics;

import graphics.StrokeStyle;

/**
 * A paint cache as a series draws with it: a pen for a stroke style, a brush for a fill.
 */
public interface PaintManager extends GraphicsFactory {

    default AlphaPaint createPen(StrokeStyle style) {
        // Any StrokeStyle that isn't a PaintBase throws ClassCastException here.
        return getPaint((PaintBase) style);
    }

    default FlatPaint createBrush(FillStyle style, ShadingMode mode) {
        return getShader(style, mode);
    }
}
