/*
 * Stroke pen drawn with the LinearGradientPaint's gradient, mapped over the whole canvas and
 * switched to stroke style before each draw.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.LinearGradientPaint;

final class SolidStrokePen extends PenBase {

    public SolidStrokePen(LinearGradientPaint pen, float alpha) {
        super(pen, alpha);
    }

    @Override
    public void applyStyle(Canvas canvas) {
        applyBrush(paint, canvas, ((LinearGradientPaint)pen).gradient);
        paint.setStyle(Paint.Style.STROKE);
    }
}
