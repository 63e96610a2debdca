// Stand-in for the chart library's candlestick series (named by its use; obfuscated in the outside com.ixvevio
// chart library, not served by any registry): for an open-high-low-close data series, a wick from
// low to high and a body from open to close at each point, in its stroke.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.PaintManager;
import chart.interaction.BoxHitTest;
import chart.interaction.NearestPointProvider;
import chart.render.XySeriesBase;
import chart.series.OhlcSeries;
import coordinates.CoordinateCalculator;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;
import utils.FloatUtil;

public class CandlestickSeries extends XySeriesBase {

    public CandlestickSeries() {
        super(new XyRenderPassData(), new BoxHitTest(), new NearestPointProvider());
    }

    @Override
    public void O0(Canvas2 canvas, PaintManager manager, RenderPassData data) {
        if (v0() == null || !(getDataSeries() instanceof OhlcSeries)) {
            return;
        }
        OhlcSeries ohlc = (OhlcSeries) getDataSeries();
        CoordinateCalculator y = renderPassData.getYCalculator();
        float half = (float) (A1() * 4);
        for (int i = 0; i < renderPassData.y3(); i++) {
            int index = renderPassData.indices.get(i);
            float x = renderPassData.xCoords.get(i);
            float open = y.getCoordinate(FloatUtil.toDouble(ohlc.getOpenValues().get(index)));
            float high = y.getCoordinate(FloatUtil.toDouble(ohlc.getHighValues().get(index)));
            float low = y.getCoordinate(FloatUtil.toDouble(ohlc.getLowValues().get(index)));
            float close = y.getCoordinate(FloatUtil.toDouble(ohlc.getCloseValues().get(index)));
            canvas.drawStrokeVertices(new float[] {x, high, x, low}, 0, 4, manager.createPen(v0()));
            canvas.drawStrokedRect(x - half, Math.min(open, close), x + half, Math.max(open, close), manager.createPen(v0()));
        }
    }
}
