/*
 * Draws a resize grip as a filled circle outlined by an anti-aliased stroke, and hit-tests a touch
 * against the same radius around the grip centre.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import geometry.GeometryUtil;

public class CircleGripRenderer implements ResizingGrip {
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final float radius;

    public CircleGripRenderer(int strokeColor, float strokeWidth, int fillColor, float radius) {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, float cx, float cy) {
        // Fill goes first so the stroke outline stays visible on top of it.
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }

    @Override
    public boolean hitTest(float x, float y, float cx, float cy) {
        // Strictly inside: with radius 10, a point exactly 10 away misses.
        return GeometryUtil.distance(cx, cy, x, y) < radius;
    }
}
