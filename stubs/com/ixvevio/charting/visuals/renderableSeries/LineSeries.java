// Stand-in for the chart library's line series (named by its use; obfuscated in the outside com.ixvevio chart
// library, not served by any registry): joins the points with its stroke; segments that go up
// take the rising stroke and segments that go down the falling one, where those are set; a new
// line has a default stroke.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.PaintManager;
import chart.interaction.BoxHitTest;
import chart.interaction.NearestPointProvider;
import chart.render.XySeriesBase;
import dj.e_2;
import graphics.StrokeStyle;
import renderdata.RenderPassData;

public class LineSeries extends XySeriesBase {

    private StrokeStyle risingStroke;
    private StrokeStyle fallingStroke;

    public LineSeries() {
        super(new e_2(), new BoxHitTest(), new NearestPointProvider());
        // The library's default line until a stroke is set: a thin, anti-aliased blue.
        w1(new app.graphics.ColorPaint(0xFF2F80ED, true, 1f, null));
    }

    /** Sets the stroke of the segments that go up. */
    public void G1(StrokeStyle style) {
        risingStroke = style;
        invalidate();
    }

    /** Sets the stroke of the segments that go down. */
    public void H1(StrokeStyle style) {
        fallingStroke = style;
        invalidate();
    }

    @Override
    public void O0(Canvas2 canvas, PaintManager manager, RenderPassData data) {
        StrokeStyle stroke = v0();
        if (stroke == null) {
            return;
        }
        float[] segments = lineSegments();
        if (risingStroke == null && fallingStroke == null) {
            canvas.drawStrokeVertices(segments, 0, segments.length, pen(manager, stroke));
            return;
        }
        for (int i = 0; i < segments.length; i += 4) {
            // Pixel y grows downwards, so a segment goes up when its end is above its start.
            StrokeStyle style = segments[i + 3] <= segments[i + 1] ? risingStroke : fallingStroke;
            canvas.drawStrokeVertices(segments, i, 4, manager.createPen(style != null ? style : stroke));
        }
    }
}
