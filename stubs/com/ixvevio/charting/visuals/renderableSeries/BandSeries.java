// Stand-in for the chart library's band series (named by its use; obfuscated in the outside com.ixvevio chart
// library, not served by any registry): a band between the points' line and its base line (y = 0),
// filled above the base with one fill and below it with the other, edged by the upper and lower
// strokes.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.FillStyle;
import app.graphics.PaintManager;
import chart.interaction.BoxHitTest;
import chart.interaction.NearestPointProvider;
import chart.render.XySeriesBase;
import dj.f_2;
import graphics.StrokeStyle;
import renderdata.RenderPassData;

public class BandSeries extends XySeriesBase {

    private StrokeStyle upperStroke;
    private StrokeStyle lowerStroke;
    private FillStyle upperFill;
    private FillStyle lowerFill;

    public BandSeries() {
        super(new f_2(), new BoxHitTest(), new NearestPointProvider());
    }

    public void G1(StrokeStyle style) {
        upperStroke = style;
        invalidate();
    }

    public void H1(StrokeStyle style) {
        lowerStroke = style;
        invalidate();
    }

    public void T1(FillStyle fill) {
        upperFill = fill;
        invalidate();
    }

    public void U1(FillStyle fill) {
        lowerFill = fill;
        invalidate();
    }

    @Override
    public void O0(Canvas2 canvas, PaintManager manager, RenderPassData data) {
        float base = J0(renderPassData.getYCalculator());
        for (int i = 0; i + 1 < renderPassData.y3(); i++) {
            float left = renderPassData.xCoords.get(i);
            float right = renderPassData.xCoords.get(i + 1);
            float y = renderPassData.yCoords.get(i);
            FillStyle fill = y <= base ? upperFill : lowerFill;
            if (fill != null) {
                canvas.drawRect(left, Math.min(y, base), right, Math.max(y, base), manager.createBrush(fill, B1()));
            }
        }
        float[] segments = lineSegments();
        for (int i = 0; i < segments.length; i += 4) {
            StrokeStyle style = segments[i + 1] <= base ? upperStroke : lowerStroke;
            if (style != null) {
                canvas.drawStrokeVertices(segments, i, 4, manager.createPen(style));
            }
        }
    }
}
