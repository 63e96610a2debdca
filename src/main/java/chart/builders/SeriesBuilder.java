/*
 * Configures one renderable series, created by the concrete builder's constructor, through chained
 * setters that forward to it. Stroke options go through StrokeBuilder.SolidStrokeBuilder using the
 * stored display metrics, so widths passed here are in dp. The band and line builders add setters
 * that cast the shared target to their own series type, which their constructors guarantee.
 */
package chart.builders;

import android.util.DisplayMetrics;

import app.graphics.SolidFill;

import chart.interaction.TooltipProvider;
import chart.render.RenderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.BandSeries;
import com.ixvevio.charting.visuals.renderableSeries.ColumnSeries;
import com.ixvevio.charting.visuals.renderableSeries.CandlestickSeries;
import com.ixvevio.charting.visuals.renderableSeries.ScatterSeries;
import com.ixvevio.charting.visuals.renderableSeries.LineSeries;

import palette.Palette;
import chart.series.DataSeries;

public abstract class SeriesBuilder {

    protected final RenderableSeries target;
    protected final DisplayMetrics metrics;

    public SeriesBuilder(RenderableSeries target, DisplayMetrics metrics) {
        this.target = target;
        this.metrics = metrics;
    }

    public RenderableSeries getSeries() {
        return target;
    }

    public abstract SeriesBuilder self();

    public SeriesBuilder setDataSource(DataSeries source) {
        target.setDataSeries(source);
        return self();
    }

    public SeriesBuilder setStyleProvider(Palette distinctColors) {
        target.setPalette(distinctColors);
        return self();
    }

    public SeriesBuilder setMarker(TooltipProvider marker) {
        target.setModifierGroup(marker);
        return self();
    }

    /**
     * Builds one stroke from all three values, with the width converted from dp, and hands it to
     * the series' setLabelStyle. The casts are needed because setStrokeWidth and setVisible return
     * the base StrokeBuilder, which has no setColor or build.
     */
    public SeriesBuilder setStrokeStyle(int color, float width, boolean visible) {
        target.setLabelStyle(((StrokeBuilder.SolidStrokeBuilder) ((StrokeBuilder.SolidStrokeBuilder) new StrokeBuilder.SolidStrokeBuilder(metrics)
                .setStrokeWidth(width))
                .setColor(color)
                .setVisible(visible))
                .build());
        return self();
    }

    /**
     * The name is passed to setYAxisId; nothing else on the series is named here.
     */
    public SeriesBuilder setSeriesName(String name) {
        target.setYAxisId(name);
        return self();
    }

    public static class BandSeriesBuilder extends SeriesBuilder {

        public BandSeriesBuilder(DisplayMetrics metrics) {
            super(new BandSeries(), metrics);
        }

        @Override
        public BandSeriesBuilder self() {
            return this;
        }

        /**
         * No width is set, so the stroke keeps StrokeBuilder's raw default of 1, which, unlike
         * widths given to setStrokeWidth, is not converted from dp.
         */
        public BandSeriesBuilder setUpperStroke(int color) {
            ((BandSeries) target)
                    .G1(new StrokeBuilder.SolidStrokeBuilder(metrics).setColor(color).build());
            return this;
        }

        public BandSeriesBuilder setLowerStroke(int color) {
            ((BandSeries) target)
                    .H1(new StrokeBuilder.SolidStrokeBuilder(metrics).setColor(color).build());
            return this;
        }

        public BandSeriesBuilder setFillColor(int color) {
            ((BandSeries) target).T1(new SolidFill(color));
            return this;
        }

        public BandSeriesBuilder setFillColorAlt(int color) {
            ((BandSeries) target).U1(new SolidFill(color));
            return this;
        }
    }

    /**
     * Adds no setters of its own beyond self.
     */
    public static class ScatterSeriesBuilder extends SeriesBuilder {

        public ScatterSeriesBuilder(DisplayMetrics dm) {
            super(new ScatterSeries(), dm);
        }

        @Override
        public ScatterSeriesBuilder self() {
            return this;
        }

    }

    /**
     * Its target is a ColumnSeries, so any cast of getSeries() must use that type.
     */
    public static class BubbleSeriesBuilder extends SeriesBuilder {

        public BubbleSeriesBuilder(DisplayMetrics dm) {
            super(new ColumnSeries(), dm);
        }

        @Override
        public BubbleSeriesBuilder self() {
            return this;
        }
    }

    public static class CandleSeriesBuilder extends SeriesBuilder {

        public CandleSeriesBuilder(DisplayMetrics dm) {
            super(new CandlestickSeries(), dm);
        }

        @Override
        public CandleSeriesBuilder self() {
            return this;
        }

    }

    public static class LineSeriesBuilder extends SeriesBuilder {

        public LineSeriesBuilder(DisplayMetrics dm) {
            super(new LineSeries(), dm);
        }

        @Override
        public LineSeriesBuilder self() {
            return this;
        }

        /**
         * Color is set before width, so the StrokeBuilder return type of setStrokeWidth forces the
         * cast back to SolidStrokeBuilder before build. Width is in dp, so 2 at a density of 3
         * gives 6.
         */
        public LineSeriesBuilder setUpperBandStroke(int color, float width) {
            ((LineSeries) target).G1(((StrokeBuilder.SolidStrokeBuilder) new StrokeBuilder.SolidStrokeBuilder(metrics)
                    .setColor(color).setStrokeWidth(width)).build());
            return this;
        }

        /**
         * Same construction as setUpperBandStroke, passed to H1 instead of G1.
         */
        public LineSeriesBuilder setLowerBandStroke(int color, float width) {
            ((LineSeries) target).H1(((StrokeBuilder.SolidStrokeBuilder) new StrokeBuilder.SolidStrokeBuilder(metrics)
                    .setColor(color).setStrokeWidth(width)).build());
            return this;
        }

    }

}
