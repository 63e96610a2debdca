/*
 * Attaches to XyRenderPassData; both hit-test methods only call getRenderSurface and write nothing
 * into the HitTestInfo.
 */
package chart.interaction;

import renderdata.XyRenderPassData;

public class LabelHitTest extends SeriesHitTest {
    public LabelHitTest() {
        super(XyRenderPassData.class);
    }

    @Override
    public void hitTest(HitTestInfo hitTestInfo) {
        this.renderableSeries.getRenderSurface();
    }

    @Override
    public void hitTestSeries(HitTestInfo hitTestInfo) {
        this.renderableSeries.getRenderSurface();
    }
}
