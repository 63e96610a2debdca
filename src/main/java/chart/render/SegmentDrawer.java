package chart.render;

import android.graphics.Canvas;

import java.util.List;

import rendering.PieRenderInfo;

/**
 * Draws the segments of a segment chart (pie or doughnut) as its layout placed them.
 */
public interface SegmentDrawer {

    /**
     * Draws each segment (a ValueSeriesApi) between holeRadius and the layout's radius; a hole
     * radius of 0 draws pie slices.
     */
    void drawSegments(Canvas canvas, List segments, PieRenderInfo layout, float holeRadius);
}
