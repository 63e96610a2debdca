/*
 * Prepares the shared paint for a bitmap-filled outline: applyStyle sets the fill from the
 * BitmapPaint's bitmapFill, then switches the paint to STROKE.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.BitmapPaint;

/**
 * Stroke pen whose paint takes the bitmap fill before each draw.
 */
final class BitmapStrokePen extends PenBase {

    public BitmapStrokePen(BitmapPaint pen, float alpha) {
        super(pen, alpha);
    }

    @Override
    public void applyStyle(Canvas canvas) {
        applyBrush(paint, canvas, ((BitmapPaint) pen).bitmapFill);
        paint.setStyle(Paint.Style.STROKE);
    }
}
