/*
 * Pen for plain color strokes: drawing uses the Paint exactly as the PenBase constructor set it
 * up.
 */
package render;

import android.graphics.Canvas;

import app.graphics.ColorPaint;

class BasicStrokePen extends PenBase {
    public BasicStrokePen(ColorPaint pen, float alpha) {
        super(pen, alpha);
    }

    @Override
    public void applyStyle(Canvas canvas) {
    }
}
