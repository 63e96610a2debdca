/*
 * Strokes a path with one paint built at construction from a colour, an opacity applied through
 * ColorUtil, and a stroke width; closed paths are outlined, not filled.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import util.ColorUtil;

public class PathStrokeRenderer implements PathRenderer {
    private final Paint paint = new Paint();

    public PathStrokeRenderer(int color, float alpha, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtil.applyOpacity(color, alpha));
        paint.setStrokeWidth(width);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        canvas.drawPath(path, paint);
    }

}
