// Stand-in for the chart library's scatter series (named by its use; obfuscated in the outside com.ixvevio chart
// library, not served by any registry): a small square marker at each point, in its stroke.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.PaintManager;
import chart.interaction.BoxHitTest;
import chart.interaction.NearestPointProvider;
import chart.render.XySeriesBase;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;

public class ScatterSeries extends XySeriesBase {

    private static final float MARKER = 3f;

    public ScatterSeries() {
        super(new XyRenderPassData(), new BoxHitTest(), new NearestPointProvider());
    }

    @Override
    public void O0(Canvas2 canvas, PaintManager manager, RenderPassData data) {
        if (v0() == null) {
            return;
        }
        for (int i = 0; i < renderPassData.y3(); i++) {
            float x = renderPassData.xCoords.get(i);
            float y = renderPassData.yCoords.get(i);
            canvas.drawStrokedRect(x - MARKER, y - MARKER, x + MARKER, y + MARKER, manager.createPen(v0()));
        }
    }
}
