/*
 * Draws one ring per frame. applyStyle records the radius the ring starts at, then drawContent has
 * the registered SegmentDrawer fill the segments around that hole and the SeriesDrawer label them.
 */
package chart.render;

import android.graphics.Canvas;

import app.ixvevio.surface.PointValue;
import rendering.PieRenderInfo;
import services.ServiceContainer;

/**
 * One ring of the pie chart view: its segments drawn from the radius the chart starts it at to the
 * radius its height adds, with their labels, by the drawers the chart registers.
 */
public class DonutRenderableSeries extends BaseChart {
    private float innerRadius;

    public DonutRenderableSeries() {
        super(new PieRenderInfo(), null);
    }

    @Override
    public void applyStyle(PointValue value) {
        // The chart hands each ring the radius it starts at; the base adds the ring's height.
        innerRadius = value.firstValue;
        super.applyStyle(value);
    }

    @Override
    public void drawContent(Canvas canvas, PieRenderInfo layout) {
        ServiceContainer services = getServices();
        // Both drawers are looked up from the services on every draw, so the chart must have
        // registered them.
        services.getService(SegmentDrawer.class).drawSegments(canvas, getSeriesList(), layout, innerRadius);
        SeriesDrawer labels = services.getService(SeriesDrawer.class);
        labels.setup(canvas, layout);
        labels.drawPoints(getSeriesList(), layout.segmentStarts, layout.segmentSweeps, layout.center, layout.radius, getStrokeWidth());
        // Clearing after drawing leaves the shared label drawer with no state carried over from
        // this ring.
        labels.clearState();
    }
}
