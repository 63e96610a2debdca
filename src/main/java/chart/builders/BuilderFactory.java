/*
 * Hands out new builders for annotations, axes, pie components, donut item lists, data series
 * mappings, renderable series and modifier groups. It keeps the Context it was given plus that
 * context's display metrics. Builders whose constructors take a Context receive the context, the
 * rest receive the metrics, and the mapping builders get only the two classes passed in. Every
 * call builds a fresh builder around a fresh target, so nothing is cached or shared between calls.
 */
package chart.builders;

import android.content.Context;
import android.util.DisplayMetrics;

public final class BuilderFactory {

    private final Context context;
    private final DisplayMetrics metrics;

    public BuilderFactory(Context context) {
        this.context = context;
        // Read once here and shared by every metrics-based builder this factory creates.
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public AnnotationBuilder.BoxAnnotationBuilder newBoxAnnotation() {
        return new AnnotationBuilder.BoxAnnotationBuilder(context);
    }

    public AnnotationBuilder.ContentAnnotationBuilder newContentAnnotation() {
        return new AnnotationBuilder.ContentAnnotationBuilder(context);
    }

    public AnnotationBuilder.LineAnnotationBuilder newLineAnnotation() {
        return new AnnotationBuilder.LineAnnotationBuilder(context);
    }

    public AnnotationBuilder.TextAnnotationBuilder newTextAnnotation() {
        return new AnnotationBuilder.TextAnnotationBuilder(context);
    }

    public AxisBuilder.NumericAxisBuilder newNumericAxis() {
        return new AxisBuilder.NumericAxisBuilder(context);
    }

    public AxisBuilder.SecondaryAxisBuilder newSecondaryAxis() {
        return new AxisBuilder.SecondaryAxisBuilder(context);
    }

    public ComponentBuilder.DefaultComponentBuilder newComponent() {
        return new ComponentBuilder.DefaultComponentBuilder(metrics);
    }

    public ItemsBuilder.ListItemsBuilder newItemsBuilder() {
        return new ItemsBuilder.ListItemsBuilder(metrics);
    }

    /**
     * The reflective builder wraps an OhlcDataSeries and the object builder wraps an XyDataSeries,
     * both created from the same two classes.
     */
    public PairMappingBuilder.ReflectiveMappingBuilder newReflectiveMapping(Class cCls, Class rCls) {
        return new PairMappingBuilder.ReflectiveMappingBuilder(cCls, rCls);
    }

    public PairMappingBuilder.ObjectMappingBuilder newObjectMapping(Class cCls, Class rCls) {
        return new PairMappingBuilder.ObjectMappingBuilder(cCls, rCls);
    }

    public SeriesBuilder.BandSeriesBuilder newBandSeries() {
        return new SeriesBuilder.BandSeriesBuilder(metrics);
    }

    public SeriesBuilder.BubbleSeriesBuilder newBubbleSeries() {
        return new SeriesBuilder.BubbleSeriesBuilder(metrics);
    }

    public SeriesBuilder.CandleSeriesBuilder newCandleSeries() {
        return new SeriesBuilder.CandleSeriesBuilder(metrics);
    }

    public SeriesBuilder.LineSeriesBuilder newLineSeries() {
        return new SeriesBuilder.LineSeriesBuilder(metrics);
    }

    public SeriesBuilder.ScatterSeriesBuilder newScatterSeries() {
        return new SeriesBuilder.ScatterSeriesBuilder(metrics);
    }

    public SurfaceBuilder newSurface() {
        return new SurfaceBuilder(context);
    }
}
