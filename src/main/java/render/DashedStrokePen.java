/*
 * Stroke pen whose color comes from the pen's fill; before every draw the fill is mapped across
 * the whole canvas and the paint set to stroke.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import graphics.DashedPen;

final class DashedStrokePen extends PenBase {
    public DashedStrokePen(DashedPen pen, float alpha) {
        super(pen, alpha);
    }

    @Override
    public void applyStyle(Canvas canvas) {
        applyBrush(this.paint, canvas, ((DashedPen)this.pen).fill);
        this.paint.setStyle(Paint.Style.STROKE);
    }
}
