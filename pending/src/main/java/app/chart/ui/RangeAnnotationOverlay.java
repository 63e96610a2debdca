/*
 * Draws shaded boxes and bands on a secondary chart surface, placed where a main chart's visible x
 * range runs past its data range. The constructor builds two full-height box annotations and two
 * text-annotation bands, and reads the data range from the main chart's first x axis. It then adds
 * hidden axes, a scatter series fed by a Date/Float mapping, and the four annotations to the other
 * surface. updateRange later moves those annotations using the main chart's current x range and
 * the stored dataRange.
 */
package app.chart.ui;

import app.crash.DrawableIds;

import app.disposable.ReferenceCountedDisposable;

import app.ixvevio.surface.IxveVioSurface;

import axes.AutoRange;
import axes.Axis;
import axes.AxisBase;

import chart.builders.AnnotationBuilder;
import chart.builders.AxisBuilder;
import chart.builders.BuilderFactory;
import chart.builders.SeriesBuilder;

import com.ixvevio.charting.visuals.annotations.c_2;
import com.ixvevio.charting.visuals.annotations.l0_2;
import com.ixvevio.charting.visuals.axes.IndexDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;

import data.TextVisitable;

import java.util.Collections;
import java.util.Date;

import range.Range;

import util.CollectionUtils;

public final class RangeAnnotationOverlay {
    private BuilderFactory chartBuilder;
    /**
     * Main chart. Its first x axis supplies the data range in the constructor and the visible
     * range in updateRange; this class only reads from it.
     */
    private final IxveVioSurface chart;
    private final com.ixvevio.charting.visuals.annotations.j_2 maxLine;
    private final com.ixvevio.charting.visuals.annotations.j_2 minLine;
    private final l0_2 highlightBand;
    private final l0_2 rangeBand;
    /**
     * Read once in the constructor. updateRange uses its min and max as the boundaries between
     * inside and outside the data.
     */
    private final Range dataRange;
    private final TextVisitable xValueConverter;

    /**
     * Builds a non-editable box annotation in RelativeY mode spanning y 0 to 1, so it covers the
     * full plot height whatever the y values are. Its x positions are left for updateRange to set.
     */
    private final com.ixvevio.charting.visuals.annotations.j_2 createLine(final int backgroundId) {
        return (com.ixvevio.charting.visuals.annotations.j_2) ((AnnotationBuilder.ContentAnnotationBuilder) ((AnnotationBuilder.ContentAnnotationBuilder) ((AnnotationBuilder.ContentAnnotationBuilder) ((AnnotationBuilder.ContentAnnotationBuilder) ((AnnotationBuilder.ContentAnnotationBuilder) this.chartBuilder.newBoxAnnotation()
                .setBackground(backgroundId)).setCoordinateMode(c_2.RelativeY))
                .setEditable(false)).setY12(0)).setY2(1)).getAnnotation();
    }

    // Default-argument bridge: bit 0 of the mask selects the default background.
    public static com.ixvevio.charting.visuals.annotations.j_2 createLine$default(RangeAnnotationOverlay overlay,
            int backgroundId, int mask, Object marker) {
        // The constructor passes mask 1, so the 0 it gives for backgroundId is replaced by the
        // drawable id. The marker argument is not read.
        if ((mask & 1) != 0) {
            backgroundId = DrawableIds.rangeLineBackground;
        }

        return overlay.createLine(backgroundId);
    }

    /**
     * Builds a non-editable text annotation in RelativeY mode covering y 0.1 to 0.9, so it stops a
     * tenth short of the top and bottom. It has a stroke of 5.0F with a fixed color and X1
     * starting at 0; updateRange later moves X1 to a data-range bound.
     */
    private final l0_2 createBand() {
        return (l0_2) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) ((AnnotationBuilder.VerticalGravityAnnotationBuilder) this.chartBuilder
                .newTextAnnotation().setCoordinateMode(c_2.RelativeY))
                .setVerticalGravity2(16).setStroke(5.0F, -8355712))
                .setEditable(false)).setY12(0.1D)).setY2(0.9D)).setX1(0)).getAnnotation();
    }

    /**
     * Builds an x axis, a secondary y axis and a scatter series before the runSafely call. Inside
     * that block it adds them and the four annotations to the surface's collections.
     */
    private final void setupAxes(final IxveVioSurface surface) {
        surface.setRenderableSeriesAreaBorderStyle(null);
        final AxisBuilder axisBuilder = this.chartBuilder.newNumericAxis();
        final AutoRange autoRange = AutoRange.Always;
        // The numeric-axis builder's result is cast to IndexDateAxis; any other axis type would
        // throw ClassCastException here. The axis starts with auto range Always and a visible
        // range of 0 to 0.
        final IndexDateAxis axisX = (IndexDateAxis) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) axisBuilder.setLabelProvider(autoRange)).setDrawMinorTicks(false)).setVisibility(8)).setVisibleRange(0.0D, 0.0D)).getAxis();
        final NumericAxis axisY = (NumericAxis) ((AxisBuilder.SecondaryAxisBuilder) ((AxisBuilder.SecondaryAxisBuilder) this.chartBuilder.newSecondaryAxis().setLabelProvider(autoRange)).setVisibility(8)).getAxis();
        // Besides being given visibility 8, both axes lose grid lines, ticks and labels.
        this.disableAxisFeatures(new Axis[]{axisX, axisY});
        // The series takes as its data source the same converter object that getXValueConverter
        // returns.
        final com.ixvevio.charting.visuals.renderableSeries.ScatterSeries renderableSeries = (com.ixvevio.charting.visuals.renderableSeries.ScatterSeries) ((SeriesBuilder.ScatterSeriesBuilder) this.chartBuilder.newScatterSeries().setDataSource(this.xValueConverter)).getSeries();
        ReferenceCountedDisposable.runSafely(surface, () -> {
            Collections.addAll(surface.getXAxes(), new IndexDateAxis[]{axisX});
            Collections.addAll(surface.getYAxes(), new NumericAxis[]{axisY});
            Collections.addAll(surface.getRenderableSeries(),
                    new com.ixvevio.charting.visuals.renderableSeries.ScatterSeries[]{renderableSeries});
            // The annotations are added after the axes and the series, in the order min line, max
            // line, range band, highlight band.
            Collections.addAll(surface.getAnnotations(),
                    new com.ixvevio.charting.visuals.annotations.b_2[]{minLine, maxLine, rangeBand, highlightBand});
        });
    }

    /**
     * Applies the same five switches to every axis passed. An empty array does nothing, and a null
     * element throws NullPointerException.
     */
    private final void disableAxisFeatures(Axis... axes) {
        int length = axes.length;

        for (int i = 0; i < length; ++i) {
            AxisBase axis = axes[i];
            axis.setDrawMajorGridLines(false);
            axis.setDrawMinorGridLines(false);
            axis.setDrawMajorTicks(false);
            axis.setDrawMinorTicks(false);
            axis.setDrawLabels(false);
        }

    }

    /**
     * The argument is only checked for null; all positions come from the main chart's first x axis
     * and the stored dataRange. Example: with visible x 0..100 and data 10..90, rangeBand starts
     * at 10, minLine spans 0..10, highlightBand starts at 90 and maxLine spans 90..100.
     */
    public final void updateRange(Range range) {
        if (range != null) {
            // Shade the visible area outside the data range and mark the data range bounds.
            this.rangeBand.setX1(this.dataRange.getMin());
            // getRange(true) on the first x axis gives the range used here. Its bounds and
            // dataRange's bounds are cast to Number, so non-numeric bounds throw
            // ClassCastException.
            Range rangeXAxis = ((Axis) CollectionUtils.first(this.chart.getXAxes())).getRange(true);
            minLine.setX1(rangeXAxis.getMin());
            // rangeBand's X1 was set to the data minimum just above, and this line reads it back,
            // so that step must stay first. With visible 20..80 and data 10..90, X2 equals X1,
            // which is 20, and the line has zero width.
            minLine.setX2(((Number) rangeXAxis.getMin()).doubleValue() < ((Number) this.dataRange.getMin()).doubleValue()
                    ? this.rangeBand.getX1() : rangeXAxis.getMin());
            // highlightBand must take the data maximum before maxLine reads it back on the next
            // line.
            this.highlightBand.setX1(this.dataRange.getMax());
            // Mirrors the min side: with visible 20..80 and data 10..90, X1 becomes 80, the same
            // as X2, so nothing extends past the data.
            maxLine.setX1(((Number) rangeXAxis.getMax()).doubleValue() > ((Number) this.dataRange.getMax()).doubleValue()
                    ? this.highlightBand.getX1() : rangeXAxis.getMax());
            maxLine.setX2(rangeXAxis.getMax());
        }
    }

    /**
     * Returns the same mapping instance that setupAxes set as the scatter series' data source.
     */
    public final TextVisitable getXValueConverter() {
        return this.xValueConverter;
    }

    /**
     * Field order matters: the lines, bands and converter must exist before setupAxes, whose block
     * adds them to surface. chartInitializer is stored as chart and supplies dataRange, while
     * surface only receives the new axes, series and annotations.
     */
    public RangeAnnotationOverlay(BuilderFactory chartBuilder,
            IxveVioSurface chartInitializer, IxveVioSurface surface) {
        this.chartBuilder = chartBuilder;
        this.chart = chartInitializer;
        this.minLine = createLine$default(this, 0, 1, null);
        this.maxLine = createLine$default(this, 0, 1, null);
        this.rangeBand = this.createBand();
        this.highlightBand = this.createBand();
        // Built from the Date and Float classes; the result is cast to TextVisitable, which is the
        // type getXValueConverter returns.
        this.xValueConverter = (TextVisitable) this.chartBuilder.newObjectMapping(Date.class, Float.class).build();
        this.dataRange = ((Axis) CollectionUtils.first(chartInitializer.getXAxes())).getDataRange();
        this.setupAxes(surface);
    }
}
