/*
 * drawPoints takes the starts and sweeps of the listed segments, with the centre and radius they
 * share, and a setup call opens each frame before it.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

import java.util.List;

import rendering.PieRenderInfo;

/**
 * Draws the labels of a segment chart's segments for one frame: set up with the canvas and the
 * chart's layout, then told the segments, then cleared.
 */
public interface SeriesDrawer {

    void setup(Canvas canvas, PieRenderInfo pieRenderInfo);

    void drawPoints(List series, FloatValues starts, FloatValues sweeps, PointF center, float radius, float defaultStrokeWidth);

    void clearState();
}
