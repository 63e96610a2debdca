// Stand-in for the chart library's series drawing manager (com.ixvevio, not served by any registry):
// the chart surface registers it as its pie and doughnut drawing service; no series of this app
// draws through it (the pie chart view draws its segments itself), so its passes draw nothing.
package com.ixvevio.charting.visuals.renderableSeries;

import app.graphics.Canvas2;
import app.graphics.PaintState;
import app.graphics.VertexDrawer;
import chart.render.PieSeriesRenderer;
import chart.render.SeriesLabelProvider;
import chart.render.SeriesLabels;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import palette.PieStyle;
import palette.SegmentPalette;
import rendering.SeriesStyleState;

public class SeriesDrawingManager implements PieSeriesRenderer {

    @Override
    public void drawSegments(VertexDrawer drawer1, SeriesLabelProvider provider, VertexDrawer drawer2, SeriesLabelProvider provider2, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, SegmentPalette palette, float f1, float f2) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void drawSegmentShadows(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, SegmentPalette palette, boolean flag, boolean flag2, float f) {
    }

    @Override
    public void drawPieBorders(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, boolean flag, boolean flag2) {
    }

    @Override
    public void drawPieFills(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, float f) {
    }

    @Override
    public void drawPieLabels(VertexDrawer drawer, SeriesLabels labels, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, DoubleValues values, DoubleValues values2, PieStyle style) {
    }

    @Override
    public void drawDoughnutSegments(VertexDrawer drawer1, PaintState paintState1, PaintState paintState2, VertexDrawer drawer2, PaintState paintState3, PaintState paintState4, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, float f) {
    }

    @Override
    public void drawDoughnutBorders(VertexDrawer drawer1, SeriesLabels labels, VertexDrawer drawer2, SeriesLabels labels2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, SegmentPalette palette, PieStyle style, float f) {
    }

    @Override
    public void drawPieHighlights(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, boolean flag, boolean flag2, float f) {
    }

    @Override
    public void drawLeaders(VertexDrawer drawer1, PaintState paintState1, VertexDrawer drawer2, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, float f1, float f2) {
    }

    @Override
    public void drawDoughnutLabels(VertexDrawer drawer, PaintState paintState1, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, float f) {
    }

    @Override
    public void applyStyle(Canvas2 canvas, SeriesStyleState seriesStyleState) {
    }

    @Override
    public void drawSliceOutlines(VertexDrawer drawer, PaintState paintState1, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, DoubleValues values1, DoubleValues values2) {
    }

    @Override
    public void drawSliceFills(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, boolean flag, boolean flag2) {
    }

    @Override
    public void drawSliceGradients(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, float f) {
    }

    @Override
    public void drawDoughnutOutlines(VertexDrawer drawer, SeriesLabels labels, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, PieStyle style, float f) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void close() {
        dispose();
    }
}
