// Stand-in for the chart library's column series (named by its use; obfuscated in the outside com.ixvevio chart
// library, not served by any registry): a bar from the base line (y = 0) to each point, as wide
// as its data-point width share of the closest spacing of the points, filled and outlined.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.PaintManager;
import chart.interaction.BoxHitTest;
import chart.interaction.HitTestModifier;
import chart.interaction.NearestPointProvider;
import chart.render.XySeriesBase;
import renderdata.BarRenderPassData;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;

public class ColumnSeries extends XySeriesBase {

    public ColumnSeries() {
        this(new BarRenderPassData(), new BoxHitTest(), new NearestPointProvider());
    }

    public ColumnSeries(XyRenderPassData data, HitTestModifier hitProvider, NearestPointProvider nearestPointProvider) {
        super(data, hitProvider, nearestPointProvider);
    }

    @Override
    public void O0(Canvas2 canvas, PaintManager manager, RenderPassData data) {
        float base = J0(renderPassData.getYCalculator());
        float spacing = renderPassData.getXCalculator().getViewportSize();
        for (int i = 0; i + 1 < renderPassData.y3(); i++) {
            spacing = Math.min(spacing, Math.abs(renderPassData.xCoords.get(i + 1) - renderPassData.xCoords.get(i)));
        }
        float half = (float) (A1() * spacing / 2);
        for (int i = 0; i < renderPassData.y3(); i++) {
            float x = renderPassData.xCoords.get(i);
            float y = renderPassData.yCoords.get(i);
            if (E1() != null) {
                canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base), manager.createBrush(E1(), B1()));
            }
            if (v0() != null) {
                canvas.drawStrokedRect(x - half, Math.min(y, base), x + half, Math.max(y, base), manager.createPen(v0()));
            }
        }
    }
}
