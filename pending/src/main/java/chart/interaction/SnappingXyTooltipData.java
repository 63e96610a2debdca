/*
 * Extends XyTooltipData so that, when interpolation is requested, the tooltip point snaps onto the
 * drawn line at the cursor's x instead of the nearest data point. It finds the valid render points
 * on either side of the cursor and takes a y from them. It then converts that screen position back
 * into x and y data values, using the render data's coordinate calculators and the data series'
 * math.
 */
package chart.interaction;

import com.ixvevio.core.model.FloatValues;
import chart.render.PointRenderableSeries;
import coordinates.CoordinateCalculator;
import dataseries.DataSeries;
import chart.series.XyDataSeries;
import renderdata.LineRenderPassData;
import util.ArgumentChecks;

public class SnappingXyTooltipData extends XyTooltipData {
    public SnappingXyTooltipData(PointRenderableSeries pointRenderableSeries) {
        super(pointRenderableSeries);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean useInterpolation) {
        super.update(hitTestInfo, useInterpolation);
        // Without interpolation, the values and point set by XyTooltipData.update stay in place.
        // The same holds when the hit info is empty, when the data series or line render data is
        // missing, or when either side has no valid neighbour.
        if (useInterpolation) {
            DataSeries dataSeries = (XyDataSeries) ((PointRenderableSeries) this.renderableSeries).getDataSeries();
            LineRenderPassData renderData = (LineRenderPassData) ArgumentChecks.asInstance(((PointRenderableSeries) this.renderableSeries).getRenderSurface(), LineRenderPassData.class);
            if (!hitTestInfo.isEmpty() && renderData != null && dataSeries != null) {
                boolean isDigitalLine = renderData.isDigitalLine;
                float x = hitTestInfo.point.x;
                FloatValues xCoords = renderData.xCoords;
                FloatValues yCoords = renderData.yCoords;
                int previousValidIndex = HitTestUtil.findPreviousValidIndex(xCoords, yCoords, x, hitTestInfo.dataIndex, renderData.closeGaps);
                int nextValidIndex = HitTestUtil.findNextValidIndex(xCoords, yCoords, x, hitTestInfo.dataIndex, renderData.closeGaps);
                if (previousValidIndex != -1 && nextValidIndex != -1) {
                    float y;
                    if (isDigitalLine) {
                        // A digital line holds the earlier point's value until the next step, so
                        // with previous index 4 and next index 5 the y of index 4 is used.
                        y = nextValidIndex > previousValidIndex ? yCoords.get(previousValidIndex) : yCoords.get(nextValidIndex);
                    } else {
                        float previousX = xCoords.get(previousValidIndex);
                        float previousY = yCoords.get(previousValidIndex);
                        float nextX = xCoords.get(nextValidIndex);
                        float nextY = yCoords.get(nextValidIndex);
                        // Straight-line interpolation: a cursor x of 15 between (10, 100) and (20,
                        // 200) gives y 150.
                        y = HitTestUtil.interpolate(x, previousX, previousY, nextX, nextY);
                    }
                    if (renderData.isVerticalChart()) {
                        this.point.set(y, x);
                    } else {
                        this.point.set(x, y);
                    }
                    CoordinateCalculator xCalculator = renderData.getXCoordinateCalculator();
                    CoordinateCalculator yCalculator = renderData.getYCoordinateCalculator();
                    double xDataValue = xCalculator.getDataValue(x);
                    double yDataValue = yCalculator.getDataValue(y);
                    this.xValue = (Comparable) dataSeries.getXMath().fromDouble(xDataValue);
                    this.yValue = (Comparable) dataSeries.getYMath().fromDouble(yDataValue);
                }
            }
        }
    }
}
