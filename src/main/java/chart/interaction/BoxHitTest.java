/*
 * Hit-tests column render data. hitTest hands the column width and zero line to
 * HitTestUtil.hitTestBar, and hitTestSeries judges only whether the cursor is within half a column
 * width of the point at dataIndex and inside the series' x range.
 */
package chart.interaction;

import renderdata.ColumnRenderPassData;
import renderdata.PointRenderPassData;
import renderdata.XyRenderPassData;

public class BoxHitTest extends SeriesHitTest {
    public BoxHitTest() {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void hitTest(HitTestInfo hitTestInfo) {
        HitTestUtil.hitTestBar(hitTestInfo, (XyRenderPassData) this.series, ((ColumnRenderPassData) this.series).columnWidth, ((ColumnRenderPassData) this.series).zeroLineY);
    }

    @Override
    public void hitTestSeries(HitTestInfo hitTestInfo) {
        hitTestInfo.withinX = HitTestUtil.isWithinAxisRange(hitTestInfo.point, this.renderableSeries, this.series);
        hitTestInfo.hit = HitTestUtil.isWithinXTolerance(hitTestInfo, (PointRenderPassData) this.series, ((ColumnRenderPassData) this.series).columnWidth / 2.0f);
    }
}
