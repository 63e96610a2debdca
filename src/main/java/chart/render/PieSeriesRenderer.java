/*
 * Declares the drawing steps of a pie or doughnut series renderer that is also Disposable. Every
 * draw method gets one or two VertexDrawer targets, each paired with a SeriesLabelProvider,
 * SeriesLabels or PaintState, and receives its geometry as FloatValues buffers, some also with
 * DoubleValues. Most methods also take style objects, or float and boolean settings. applyStyle
 * takes a Canvas2 and a SeriesStyleState instead, and clear takes no arguments.
 */
package chart.render;

import app.disposable.Disposable;
import app.graphics.Canvas2;
import app.graphics.PaintState;
import app.graphics.VertexDrawer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import rendering.SeriesStyleState;
import palette.PieStyle;
import palette.SegmentPalette;

public interface PieSeriesRenderer
        extends Disposable {
    void drawSegments(VertexDrawer drawer1, SeriesLabelProvider provider, VertexDrawer drawer2, SeriesLabelProvider provider2, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, SegmentPalette palette, float f1, float f2);

    void clear();

    void drawSegmentShadows(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, SegmentPalette palette, boolean flag, boolean flag2, float f);

    void drawPieBorders(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, boolean flag, boolean flag2);

    void drawPieFills(VertexDrawer drawer, SeriesLabelProvider provider, FloatValues floatValues1, FloatValues floatValues2, PieStyle style, float f);

    /**
     * The only pie method with a third FloatValues buffer, two DoubleValues buffers and a
     * SeriesLabels argument.
     */
    void drawPieLabels(VertexDrawer drawer, SeriesLabels labels, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, DoubleValues values, DoubleValues values2, PieStyle style);

    /**
     * Every doughnut method takes five FloatValues and two DoubleValues buffers, where the pie
     * segment, shadow, border, fill and highlight methods take two FloatValues.
     */
    void drawDoughnutSegments(VertexDrawer drawer1, PaintState paintState1, PaintState paintState2, VertexDrawer drawer2, PaintState paintState3, PaintState paintState4, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, float f);

    void drawDoughnutBorders(VertexDrawer drawer1, SeriesLabels labels, VertexDrawer drawer2, SeriesLabels labels2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, SegmentPalette palette, PieStyle style, float f);

    void drawPieHighlights(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, boolean flag, boolean flag2, float f);

    void drawLeaders(VertexDrawer drawer1, PaintState paintState1, VertexDrawer drawer2, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, float f1, float f2);

    void drawDoughnutLabels(VertexDrawer drawer, PaintState paintState1, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, float f);

    /**
     * The only member taking a Canvas2 rather than a VertexDrawer.
     */
    void applyStyle(Canvas2 canvas, SeriesStyleState seriesStyleState);

    /**
     * The slice methods pair their drawer with a PaintState instead of a label provider; only this
     * one takes two PaintStates and DoubleValues buffers.
     */
    void drawSliceOutlines(VertexDrawer drawer, PaintState paintState1, PaintState paintState2, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, DoubleValues values1, DoubleValues values2);

    void drawSliceFills(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, boolean flag, boolean flag2);

    void drawSliceGradients(VertexDrawer drawer, PaintState paintState, FloatValues floatValues1, FloatValues floatValues2, float f);

    void drawDoughnutOutlines(VertexDrawer drawer, SeriesLabels labels, FloatValues floatValues1, FloatValues floatValues2, FloatValues floatValues3, FloatValues floatValues4, FloatValues floatValues5, DoubleValues values1, DoubleValues values2, PieStyle style, float f);
}
