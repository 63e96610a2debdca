/*
 * Contract for drawing one Point2DSeries in a single call, given x and y ranges, render mode,
 * index range, selected, hovered and focused flags, a point step and x and y scales.
 */
package app.drawing;

import com.ixvevio.data.model.Point2DSeries;

import range.RangeList;
import range.IntegerRange;

import rendering.RenderMode;

public interface SeriesDrawer {
    void drawSeries(
            Point2DSeries dataSeries,
            RangeList xRange,
            RangeList yRange,
            RenderMode mode,
            IntegerRange range,
            boolean isSelected,
            boolean isHovered,
            boolean isFocused,
            int renderablePointStep,
            double xScale,
            double yScale
    );
}
