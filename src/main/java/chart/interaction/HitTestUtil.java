/*
 * Static helpers shared by the hit testers and tooltips. One group finds indices in render-pass
 * coordinate lists: the point nearest a cursor, and the valid neighbours on either side of a
 * cursor x, passing over NaN y gaps when asked. The other group turns those indices into hit
 * results: bars are tested as rectangles, lines as the band between the drawn line and a zero
 * line, and withinX comes from the series' x range or a fixed tolerance.
 */
package chart.interaction;

import android.graphics.PointF;
import chart.render.RenderableSeriesApi;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import coordinates.CoordinateCalculator;
import geometry.GeometryUtil;
import range.Range;
import renderdata.PointRenderPassData;
import renderdata.RenderPassData;
import renderdata.XyRenderPassData;
import search.SearchMode;

abstract class HitTestUtil {
    /**
     * Returns the index whose vertical segment from its y to baseY lies closest to (x, y), or -1
     * for empty lists. The radius does not reject far points. For sorted x it only narrows the
     * scan to a window bounded by searches at x - radius and x + radius, and unsorted lists are
     * scanned whole.
     */
    public static int findNearestPointIndex(FloatValues xCoords, FloatValues yCoords, float baseY, boolean isSorted, float x, float y, float radius) {
        int size = xCoords.size();
        if (size == 0) {
            return -1;
        }
        if (radius == 0.0f) {
            // A zero radius skips the distance scan and leaves the choice to SciListUtil with
            // SearchMode.Nearest on x alone.
            return SciListUtil.W().x(xCoords.getItemsArray(), 0, size, isSorted, x, SearchMode.Nearest);
        }
        int endIndex = size - 1;
        float[] xValues = xCoords.getItemsArray();
        float[] yValues = yCoords.getItemsArray();
        int startIndex = 0;
        if (isSorted) {
            startIndex = SciListUtil.W().x(xValues, 0, size, true, x - radius, SearchMode.RoundDown);
            endIndex = SciListUtil.W().x(xValues, 0, size, true, x + radius, SearchMode.RoundUp);
        }
        float minDistance = Float.MAX_VALUE;
        int nearestIndex = -1;
        for (int i = startIndex; i <= endIndex; i++) {
            float pointX = xValues[i];
            float distance = GeometryUtil.distanceToVerticalLine(x, y, pointX, yValues[i], pointX, baseY);
            if (distance < minDistance) {
                nearestIndex = i;
                minDistance = distance;
            }
        }
        return nearestIndex;
    }

    /**
     * Same search as findNearestPointIndex, but each point is scored by the sum of its x and y
     * gaps from the cursor.
     */
    public static int findNearestPointIndexXy(FloatValues xCoords, FloatValues yCoords, boolean isSorted, float x, float y, float radius) {
        int size = xCoords.size();
        if (size == 0) {
            return -1;
        }
        if (radius == 0.0f) {
            return SciListUtil.W().x(xCoords.getItemsArray(), 0, size, isSorted, x, SearchMode.Nearest);
        }
        int endIndex = size - 1;
        float[] xValues = xCoords.getItemsArray();
        float[] yValues = yCoords.getItemsArray();
        int startIndex = 0;
        if (isSorted) {
            startIndex = SciListUtil.W().x(xValues, 0, size, true, x - radius, SearchMode.RoundDown);
            endIndex = SciListUtil.W().x(xValues, 0, size, true, x + radius, SearchMode.RoundUp);
        }
        float minDistance = Float.MAX_VALUE;
        int nearestIndex = -1;
        for (int i = startIndex; i <= endIndex; i++) {
            float dx = Math.abs(xValues[i] - x);
            // A cursor at (10, 20) and a point at (13, 16) score 3 + 4 = 7.
            float distance = Math.abs(yValues[i] - y) + dx;
            if (distance < minDistance) {
                minDistance = distance;
                nearestIndex = i;
            }
        }
        return nearestIndex;
    }

    /**
     * Finds the first point right of x with a drawable y. It returns -1 when the list has fewer
     * than two points, when the search runs past the end, or when it meets a NaN y it may not
     * skip. index must lie within the list.
     */
    public static int findNextValidIndex(FloatValues xCoords, FloatValues yCoords, float x, int index, boolean skipGaps) {
        int size = xCoords.size();
        if (size < 2) {
            return -1;
        }
        // Steps forward when the point at index is not right of x: with x 15, xCoords [10, 20, 30]
        // and index 0, the search moves to index 1.
        if (!(xCoords.get(index) > x)) {
            index++;
        }
        int result = -1;
        if (index < size) {
            boolean isNaN = Float.isNaN(yCoords.get(index));
            if (skipGaps) {
                // With skipGaps, NaN y values are passed over up to the last index; without it, a
                // NaN at the candidate yields -1.
                while (isNaN && index < size - 1) {
                    index++;
                    isNaN = Float.isNaN(yCoords.get(index));
                }
            }
            if (!isNaN) {
                result = index;
            }
        }
        return result;
    }

    /**
     * Mirror of findNextValidIndex that searches left of x. Stepping back from index 0 gives -1,
     * as does a NaN y it may not skip.
     */
    public static int findPreviousValidIndex(FloatValues xCoords, FloatValues yCoords, float x, int index, boolean skipGaps) {
        int size = xCoords.size();
        if (size < 2) {
            return -1;
        }
        if (!(xCoords.get(index) < x)) {
            index--;
        }
        boolean isNaN = index >= 0 ? Float.isNaN(yCoords.get(index)) : false;
        if (skipGaps) {
            while (isNaN && index > 0) {
                index--;
                isNaN = Float.isNaN(yCoords.get(index));
            }
        }
        if (!isNaN) {
            return index;
        }
        return -1;
    }

    /**
     * Linear interpolation through (x1, y1) and (x2, y2). Equal x1 and x2 divide by zero, which
     * for floats gives infinity or NaN rather than an exception.
     */
    public static float interpolate(float x, float x1, float y1, float x2, float y2) {
        return (((x - x1) * (y2 - y1)) / (x2 - x1)) + y1;
    }

    /**
     * Tests whether point.x falls within the screen span of the series' x range. A category axis
     * uses data indices 0 to count - 1 as that range; any other axis uses the series info minimum
     * and maximum.
     */
    public static boolean isWithinAxisRange(PointF point, RenderableSeriesApi renderableSeriesApi, RenderPassData renderData) {
        double max;
        double min;
        CoordinateCalculator xCalculator = renderData.getXCoordinateCalculator();
        if (xCalculator.isCategoryAxis()) {
            min = 0.0d;
            max = (double) (renderableSeriesApi.getDataSeries().getCount() - 1);
        } else {
            Range seriesInfo = renderableSeriesApi.getSeriesInfo();
            min = seriesInfo.getMinAsDouble();
            max = seriesInfo.getMaxAsDouble();
        }
        float minCoord = xCalculator.getCoordinate(min);
        float maxCoord = xCalculator.getCoordinate(max);
        float x = point.x;
        // The two ends are ordered first, so the test holds whichever end maps to the smaller
        // coordinate.
        if (minCoord < maxCoord) {
            return isBetween(x, minCoord, maxCoord);
        }
        return isBetween(x, maxCoord, minCoord);
    }

    /**
     * Strict test against the x of the point at dataIndex: with tolerance 5 and a point at 100,
     * cursor x 103 passes and cursor x 105 does not.
     */
    public static boolean isWithinXTolerance(HitTestInfo hitTestInfo, PointRenderPassData renderData, float tolerance) {
        return Math.abs(hitTestInfo.point.x - renderData.xCoords.get(hitTestInfo.dataIndex)) < tolerance;
    }

    /**
     * Widens the range to whole coordinates, so bounds 10.4 and 99.6 accept any value from 10 to
     * 100.
     */
    private static boolean isBetween(float value, float min, float max) {
        return Math.floor((double) min) <= ((double) value) && ((double) value) <= Math.ceil((double) max);
    }

    /**
     * An index of -1 leaves the info untouched; otherwise pointIndex comes from renderData.indices
     * at index, and dataIndex is index itself.
     */
    public static void fillHitInfo(HitTestInfo hitTestInfo, float x, float y, float radius, PointRenderPassData renderData, int index) {
        if (index != -1) {
            hitTestInfo.set(x, y, radius, renderData.indices.get(index), index);
        }
    }

    public static void hitTestBar(HitTestInfo hitTestInfo, XyRenderPassData renderData, float columnWidth, float zeroLineY) {
        float x = hitTestInfo.point.x;
        float y = hitTestInfo.point.y;
        int index = hitTestInfo.dataIndex;
        float xCoord = renderData.xCoords.get(index);
        float yCoord = renderData.yCoords.get(index);
        float halfWidth = columnWidth / 2.0f;
        float left = xCoord - halfWidth;
        float right = xCoord + halfWidth;
        // The bar spans from its value to the zero line in either direction, so y 80 with
        // zeroLineY 200 gives top 80 and bottom 200.
        float bottom = zeroLineY > yCoord ? zeroLineY : yCoord;
        float top = zeroLineY > yCoord ? yCoord : zeroLineY;
        hitTestInfo.hit = GeometryUtil.isPointInRect(x, y, left, top, right, bottom);
        hitTestInfo.withinX = isWithinXTolerance(hitTestInfo, renderData, halfWidth);
    }

    /**
     * A hit needs the cursor y to lie between the line and zeroLineY, with both ends included. If
     * either neighbour of the cursor x is missing, hit and withinX keep their previous values.
     */
    public static void hitTestLine(HitTestInfo hitTestInfo, XyRenderPassData renderData, RenderableSeriesApi renderableSeriesApi, boolean skipGaps, boolean isDigitalLine, float zeroLineY) {
        float x = hitTestInfo.point.x;
        FloatValues xCoords = renderData.xCoords;
        FloatValues yCoords = renderData.yCoords;
        int index = hitTestInfo.dataIndex;
        int previousValidIndex = findPreviousValidIndex(xCoords, yCoords, x, index, skipGaps);
        int nextValidIndex = findNextValidIndex(xCoords, yCoords, x, index, skipGaps);
        boolean isHit = false;
        if (previousValidIndex >= 0 && nextValidIndex >= 0) {
            float y = hitTestInfo.point.y;
            float previousX = xCoords.get(previousValidIndex);
            float previousY = yCoords.get(previousValidIndex);
            float nextX = xCoords.get(nextValidIndex);
            float nextY = yCoords.get(nextValidIndex);
            // A digital line stays flat at the previous point's y up to the next point, so only
            // previousY bounds the band.
            if (isDigitalLine) {
                if (previousY < zeroLineY) {
                    isHit = y >= previousY && y <= zeroLineY;
                } else {
                    isHit = y >= zeroLineY && y <= previousY;
                }
            } else {
                float lineY = interpolate(x, previousX, previousY, nextX, nextY);
                if (lineY < zeroLineY) {
                    isHit = y >= lineY && y <= zeroLineY;
                } else {
                    isHit = y >= zeroLineY && y <= lineY;
                }
            }
            hitTestInfo.hit = isHit;
            hitTestInfo.withinX = isWithinAxisRange(hitTestInfo.point, renderableSeriesApi, renderData);
        }
    }
}
