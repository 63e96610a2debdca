/*
 * Base for stroke pens. The constructor copies the pen description onto its own Paint, applies the
 * alpha and picks a StrokeRenderer: a Path-based one when the pen has a dash pattern, and a direct
 * Canvas line renderer otherwise. Each draw call first runs the subclass's applyStyle to update
 * the shared Paint. It then hands the geometry to the renderer, which draws with that same Paint.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import util.ColorUtil;
import app.graphics.AlphaPaint;
import app.graphics.FillStyle;
import app.graphics.PaintBase;

abstract class PenBase extends PaintHolder implements AlphaPaint {
    protected final PaintBase pen;
    protected final float width;
    private final boolean hasDashes;
    private final boolean notOpaque;
    private final StrokeRenderer renderer;

    public PenBase(PaintBase pen, float alpha) {
        this.pen = pen;
        // The alpha argument is stored in width, and equals and hashCode use that field.
        this.width = alpha;
        float[] dashes = pen.dashPattern;
        // A missing pattern, or one with fewer than two entries, counts as undashed and selects
        // the line renderer.
        this.hasDashes = dashes != null && dashes.length >= 2;
        this.notOpaque = !pen.isVisible();
        pen.applyToPaint(paint);
        // This runs after applyToPaint, so the given alpha overrides whatever alpha the pen
        // description wrote.
        paint.setAlpha(ColorUtil.toAlpha(alpha));
        this.renderer = this.hasDashes ? new PenBase.PathStrokeRenderer(paint) : new PenBase.LineStrokeRenderer(paint);
    }

    @Override
    public final float getAlpha() {
        // Returns the pen description's alphaScale, not the alpha given to the constructor.
        return this.pen.alphaScale;
    }

    public final void drawPolyline(Canvas canvas, float[] points, int offset, int length) {
        applyStyle(canvas);
        renderer.drawPolyline(canvas, points, offset, length);
    }

    public final void drawLines(Canvas canvas, float[] points, int offset, int length) {
        applyStyle(canvas);
        renderer.drawLineSegments(canvas, points, offset, length);
    }

    @Override
    public final int getPaintId() {
        return pen.getColor();
    }

    @Override
    public void dispose() {
    }

    @Override
    public final boolean isOpaque() {
        return pen.isOpaque();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null) {
            if (this.getClass() == obj.getClass()) {
                PenBase other = (PenBase)obj;
                // Equality uses the class, the stored width and the pen description; the renderer
                // and the paint are not compared.
                return Float.compare(other.width, this.width) == 0 && this.pen.equals(other.pen);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.pen.hashCode();
        result = 31 * result + (this.width != 0.0F ? Float.floatToIntBits(this.width) : 0);
        return result;
    }

    public final void drawRect(Canvas canvas, float left, float top, float right, float bottom) {
        this.applyStyle(canvas);
        this.renderer.drawRectangle(canvas, left, top, right, bottom);
    }

    public abstract void applyStyle(Canvas canvas);

    public static final class PathStrokeRenderer extends PenBase.StrokeRenderer {
        private final Path path = new Path();

        public PathStrokeRenderer(Paint paint) {
            super(paint);
        }

        @Override
        public final void drawPolyline(Canvas canvas, float[] points, int offset, int length) {
            // Each group of four floats is a separate segment, as with Canvas.drawLines: length 10
            // gives 2 segments and the rest is ignored. All segments go into one Path, drawn in a
            // single call.
            int lineCount = length / 4;
            for (int i = 0; i < lineCount; i++) {
                path.moveTo(points[offset++], points[offset++]);
                path.lineTo(points[offset++], points[offset++]);
            }
            canvas.drawPath(path, paint);
            // rewind empties the path but keeps its storage for reuse.
            path.rewind();
        }

        @Override
        public final void drawLineSegments(Canvas canvas, float[] points, int offset, int length) {
            // Unlike drawPolyline, this joins the points: length 6 gives one path through 3
            // points.
            path.moveTo(points[offset++], points[offset++]);
            int count = length / 2;
            for (int i = 1; i < count; i++) {
                path.lineTo(points[offset++], points[offset++]);
            }
            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        public final void drawRectangle(Canvas canvas, float left, float top, float right, float bottom) {
            path.addRect(left, top, right, bottom, Path.Direction.CW);
            canvas.drawPath(path, paint);
            path.rewind();
        }
    }

    public static final class LineStrokeRenderer extends PenBase.StrokeRenderer {
        public LineStrokeRenderer(Paint paint) {
            super(paint);
        }

        @Override
        public final void drawPolyline(Canvas canvas, float[] points, int offset, int length) {
            // Canvas.drawLines draws one separate segment per four floats.
            canvas.drawLines(points, offset, length, paint);
        }

        // A connected line is drawn as two passes of separate segments, the second shifted by one point.
        @Override
        public final void drawLineSegments(Canvas canvas, float[] points, int offset, int length) {
            int start;
            // Worked example: with 4 points (length 8), the first pass draws p0-p1 and p2-p3, and
            // the second, starting at p1 with 4 floats, draws p1-p2. With 3 points (length 6),
            // both passes use 4 floats: p0-p1, then p1-p2.
            if (length % 4 == 0) {
                start = offset + 2;
                int count = length - 4;
                canvas.drawLines(points, offset, length, this.paint);
                canvas.drawLines(points, start, count, this.paint);
            } else {
                start = offset + 2;
                int count = length - 2;
                canvas.drawLines(points, offset, count, this.paint);
                canvas.drawLines(points, start, count, this.paint);
            }
        }

        @Override
        public final void drawRectangle(Canvas canvas, float left, float top, float right, float bottom) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    public static abstract class StrokeRenderer {
        /**
         * This is the same Paint the owning pen configures, so changes made in applyStyle reach
         * the renderer.
         */
        protected final Paint paint;

        public abstract void drawPolyline(Canvas canvas, float[] points, int offset, int length);

        public abstract void drawLineSegments(Canvas canvas, float[] points, int offset, int length);

        public abstract void drawRectangle(Canvas canvas, float left, float top, float right, float bottom);

        public StrokeRenderer(Paint paint) {
            this.paint = paint;
        }
    }

    public static void applyBrush(Paint paint, Canvas canvas, FillStyle brush) {
        // The fill is mapped across the full canvas rather than the shape being drawn.
        brush.applyToPaint(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }
}
