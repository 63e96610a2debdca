/*
 * Implements the drawing adapter on top of an Android Canvas. setCanvas must be called before
 * drawing: it stores the canvas and caches its size, and reset clears them. Brushes and pens
 * arrive as interface types and are cast to BrushBase or PenBase, and textures and buffers to
 * BitmapSurface, so only objects made by AndroidRendererFactory fit. Filled polylines go through
 * one shared PathBuilder, which adds triangles to a single Path until build draws it and clears
 * it.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.model.FloatValues;

import util.ColorUtil;
import functional.EventListener;
import app.graphics.AlphaPaint;
import app.graphics.CanvasAdapter;
import app.graphics.OffscreenBuffer;
import app.graphics.FlatPaint;
import app.graphics.PaintState;
import app.graphics.PathBuilder;
import app.graphics.Sized;

final class CanvasRenderTarget extends CanvasAdapter {
    private Canvas canvas;
    private int width;
    private int height;
    /**
     * Scratch rectangle reused by the texture and rectangle draws; its contents matter only during
     * one call.
     */
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint();
    /**
     * Collects stroke segments. Each addPoint appends the four floats of the segment from the
     * previous point to the new one, and build hands the pen that list of separate segments.
     */
    private final PathBuilder lineBuilder = new PathBuilder() {
        private float lastX;
        private float lastY;
        private PenBase pen;
        private final FloatValues values = new FloatValues();
        private final float[] segment = new float[4];

        @Override
        public PathBuilder addPoint(float endX, float endY) {
            segment[0] = lastX;
            segment[1] = lastY;
            segment[2] = endX;
            segment[3] = endY;
            values.add(segment);
            lastX = endX;
            lastY = endY;
            return this;
        }

        @Override
        public PathBuilder addSegment(PaintState pen, float x, float y) {
            this.pen = (PenBase)pen;
            lastX = x;
            lastY = y;
            return this;
        }

        @Override
        public void build() {
            // Draws everything collected with the pen set by addSegment, then empties the list for
            // the next polyline.
            pen.drawPolyline(getCanvas(CanvasRenderTarget.this), values.getItemsArray(), 0, values.size());
            values.clear();
        }
    };
    // Fills a polyline as a strip of triangles between consecutive points.
    private final PathBuilder pathBuilder = new PathBuilder() {
        private float lastX;
        private float lastY;
        private float startX;
        private float startY;
        private BrushBase brush;
        private final Path path = new Path();

        @Override
        public PathBuilder addPoint(float endX, float endY) {
            // Worked example: after addSegment(A), addPoint(B) adds the zero-area triangle A,A,B,
            // addPoint(C) adds A,B,C and addPoint(D) adds B,C,D. Each triangle is a separate
            // closed subpath of the same Path.
            path.moveTo(startX, startY);
            path.lineTo(lastX, lastY);
            path.lineTo(endX, endY);
            path.lineTo(startX, startY);
            startX = lastX;
            startY = lastY;
            lastX = endX;
            lastY = endY;
            return this;
        }

        @Override
        public PathBuilder addSegment(PaintState brush, float startX, float startY) {
            // addSegment must come before addPoint and build: it sets the brush that build draws
            // with and seeds both the start point and the last point.
            this.brush = (BrushBase) brush;
            lastX = startX;
            this.startX = startX;
            lastY = startY;
            this.startY = startY;
            return this;
        }

        @Override
        public void build() {
            brush.drawPath(getCanvas(CanvasRenderTarget.this), path);
            path.reset();
        }
    };

    public static Canvas getCanvas(CanvasRenderTarget canvas) {
        return canvas.canvas;
    }

    @Override
    public void drawPolyline(float[] points, int offset, int length, FlatPaint brush) {
        // Points are interleaved x,y floats and length counts floats, so length 8 gives 4 points:
        // the first starts the path and the loop adds the other 3. An odd trailing float is
        // ignored.
        PathBuilder polyline = beginPath(brush, points[offset++], points[offset++]);
        int count = length / 2;
        for (int i = 1; i < count; i++) {
            polyline.addPoint(points[offset++], points[offset++]);
        }
        polyline.build();
    }

    @Override
    public void drawTextureRectAlpha(Sized texture, float left, float top, float right, float bottom, float alpha) {
        BitmapSurface tx = ((BitmapSurface)texture);

        // A reversed edge means a mirrored draw. With left 100 and right 20, the canvas is
        // mirrored around x 60 and the bitmap drawn into 20..100, so the image lands on the same
        // pixels, flipped.
        boolean flipH = left > right;
        boolean flipV = top > bottom;

        paint.setAlpha(ColorUtil.toAlpha(alpha));

        Canvas canvas = this.canvas;

        if (!flipH && !flipV) {
            bounds.set(left, top, right, bottom);
            canvas.drawBitmap(tx.bitmap, tx.bounds, bounds, paint);
        } else {
            canvas.save();
            if (flipH) {
                canvas.scale(-1, 1, (left + right) / 2, 0);
                float temp = right;
                right = left;
                left = temp;
            }
            if (flipV) {
                canvas.scale(1, -1, 0, (top + bottom) / 2);
                float temp = bottom;
                bottom = top;
                top = temp;
            }
            bounds.set(left, top, right, bottom);
            canvas.drawBitmap(tx.bitmap, tx.bounds, bounds, paint);
            canvas.restore();
        }
    }

    @Override
    public void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    /**
     * Returns the one shared fill builder, so a new path must not begin before the previous path's
     * build.
     */
    public PathBuilder beginPath(FlatPaint brush, float x, float y) {
        return pathBuilder.addSegment(brush, x, y);
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public int getCanvasHeight() {
        return height;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
        // The size is cached here, so later changes to the canvas size are not seen by
        // getCanvasWidth, getCanvasHeight or the culling in drawStrokedRect.
        this.width = this.canvas.getWidth();
        this.height = this.canvas.getHeight();
    }

    @Override
    public void drawNode(OffscreenBuffer offscreen, EventListener drawMethod) {
        BitmapSurface bitmapSurface = (BitmapSurface)offscreen;
        // Drawing goes to a new Canvas over the buffer's bitmap, not the current target, so the
        // target's transforms and clips don't apply.
        Canvas canvas = new Canvas(bitmapSurface.bitmap);
        // Transparent drawn with the clear mode wipes existing pixels first.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawMethod.accept(canvas);
    }

    @Override
    public int getCanvasWidth() {
        return width;
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void drawColoredVertices(float[] points, int offset, int len, AlphaPaint pen) {
        ((PenBase)pen).drawPolyline(canvas, points, offset, len);
    }

    @Override
    public void drawTextureAlpha(Sized texture, float x, float y, float alpha) {

        BitmapSurface bitmapSurface = (BitmapSurface)texture;

        Bitmap bitmap = bitmapSurface.bitmap;
        Rect bounds = bitmapSurface.bounds;

        paint.setAlpha(ColorUtil.toAlpha(alpha));

        this.bounds.set(x, y, x + texture.getWidth(), y + texture.getHeight());
        canvas.drawBitmap(bitmap, bounds, this.bounds, paint);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, FlatPaint brush) {
        bounds.set(left, top, right, bottom);
        ((BrushBase)brush).drawRect(canvas, bounds);
    }

    @Override
    public void drawPointArray(float[] array, int offset, int len, FlatPaint brush) {
        // Each rectangle is four floats: left, top, right, bottom. len 10 gives 2 rectangles, and
        // the 2 leftover floats are skipped.
        int count = len / 4;
        for (int i = 0; i < count; i++) {
            int base = offset + i * 4;
            drawRect(array[base], array[base + 1], array[base + 2], array[base + 3], brush);
        }
    }

    @Override
    public void translate(float x, float y) {
        canvas.translate(x, y);
    }

    // Rectangles lying wholly outside the canvas on one side are skipped.
    @Override
    public void drawStrokedRect(float left, float top, float right, float bottom, AlphaPaint paint) {
        // The tests are strict and use the cached size, not the canvas transform: a rectangle from
        // x -5 to 0 is still drawn.
        if ((left < 0 && right < 0) || (top < 0 && bottom < 0) || (top > height && bottom > height) || (left > width && right > width)) {
            return;
        }
        ((PenBase)paint).drawRect(canvas, left, top, right, bottom);
    }

    @Override
    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    public void reset() {
        // After this, draw calls fail until setCanvas is called again.
        canvas = null;
        width = 0;
        height = 0;
    }

    @Override
    public void drawStrokeVertices(float[] points, int offset, int len, AlphaPaint pen) {
        ((PenBase)pen).drawLines(canvas, points, offset, len);
    }

    @Override
    public void drawFillVertices(float[] array, int offset, int len, AlphaPaint pen) {
        // Uses the same four-float layout as drawPointArray, but each rectangle is drawn in the
        // pen's own style.
        int count = len / 4;
        PenBase pen1 = (PenBase) pen;
        for (int i = 0; i < count; i++) {
            int base = offset + i * 4;
            pen1.drawRect(canvas, array[base], array[base + 1], array[base + 2], array[base + 3]);
        }
    }
}
