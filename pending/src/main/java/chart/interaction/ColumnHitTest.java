/*
 * Hit-tests OHLC render data: a point hits a bar when it falls in the open/close body rectangle or
 * lies within hitRadius of the vertical high-low line at the bar's x. hitTest judges the bar at
 * hitTestInfo.dataIndex, while hitTestSeries judges only horizontal closeness, and both read the
 * render data cached by SeriesHitTest.attach.
 */
package chart.interaction;

import geometry.GeometryUtil;
import renderdata.OhlcRenderPassData;
import renderdata.PointRenderPassData;

public class ColumnHitTest extends SeriesHitTest {
    public ColumnHitTest() {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void hitTest(HitTestInfo hitTestInfo) {
        float x = hitTestInfo.point.x;
        float y = hitTestInfo.point.y;
        int index = hitTestInfo.dataIndex;
        float xCoord = ((OhlcRenderPassData) this.series).xCoords.get(index);
        float open = ((OhlcRenderPassData) this.series).openCoords.get(index);
        float close = ((OhlcRenderPassData) this.series).closeCoords.get(index);
        float high = ((OhlcRenderPassData) this.series).highCoords.get(index);
        float low = ((OhlcRenderPassData) this.series).lowCoords.get(index);
        float halfWidth = ((OhlcRenderPassData) this.series).bodyWidth / 2.0f;
        float left = xCoord - halfWidth;
        float right = xCoord + halfWidth;
        // The body runs from the smaller to the larger of open and close, so open 40 and close 60
        // give a rectangle from y 40 to y 60 whichever of the two is larger.
        float bodyBottom = open < close ? close : open;
        boolean isHit = GeometryUtil.isPointInRect(x, y, left, open < close ? open : close, right, bodyBottom);
        // the wick distance is always evaluated, the body result is or-ed in afterwards
        isHit = GeometryUtil.distanceToSegment(x, y, xCoord, high, xCoord, low) < hitTestInfo.hitRadius | isHit;
        hitTestInfo.hit = isHit;
        // Half the body width is the tolerance, so a body width of 10 accepts cursors less than 5
        // from the bar's x.
        hitTestInfo.withinX = HitTestUtil.isWithinXTolerance(hitTestInfo, (PointRenderPassData) this.series, halfWidth);
    }

    @Override
    public void hitTestSeries(HitTestInfo hitTestInfo) {
        hitTestInfo.withinX = HitTestUtil.isWithinAxisRange(hitTestInfo.point, this.renderableSeries, this.series);
        hitTestInfo.hit = HitTestUtil.isWithinXTolerance(hitTestInfo, (PointRenderPassData) this.series, ((OhlcRenderPassData) this.series).bodyWidth / 2.0f);
    }
}
