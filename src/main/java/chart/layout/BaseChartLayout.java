/*
 * Holds the surface and service container between attach and detach. It pushes the series
 * rectangle to the surface's series, annotation and modifier surfaces, and notifies the
 * annotations bound to a moved axis.
 */
package chart.layout;

import app.collections.AnnotationCollection;
import app.ixvevio.surface.ChartSurface;
import axes.AnchorSide;
import axes.Axis;
import com.ixvevio.charting.visuals.annotations.AnnotationApi;
import services.ServiceContainer;

import java.util.Objects;

public abstract class BaseChartLayout implements ChartLayout
{
    private boolean attached;
    protected ChartSurface surface;
    protected ServiceContainer context;

    @Override
    public void attach (final ServiceContainer context)
    {
        this.context = context;
        this.surface = (ChartSurface)context.getService(ChartSurface.class);
        this.attached = true;
    }

    @Override
    public final boolean isAttached ()
    {
        return attached;
    }

    /**
     * All three surfaces get the same rectangle so they overlay exactly. This requires attach to
     * have set the surface.
     */
    public final void setBounds (final int left, final int top, final int right, final int bottom)
    {
        surface.getRenderableSeriesArea().setBounds(left, top, right, bottom);
        surface.getAnnotationSurface().setBounds(left, top, right, bottom);
        surface.getModifierSurface().setBounds(left, top, right, bottom);
    }

    /**
     * Notify the annotations bound to an axis of its new layout status
     * @param axis Axis that has been layed out.
     * @param oldAnchor Previous anchor site
     * @param newAnchor New anchor site
     */
    public final void applyAnnotations (
            final Axis axis,
            final AnchorSide oldAnchor,
            final AnchorSide newAnchor)
    {
        final AnnotationCollection annotations = surface.getAnnotations();
        for (int i = 0; i < annotations.size(); i++) {
            final AnnotationApi annotation = (AnnotationApi)annotations.get(i);
            final String axisId = axis.getAxisId();
            // An annotation is notified when either its X or Y axis id equals this axis's id;
            // Objects.equals lets a null id match a null id. Every item must be an AnnotationApi,
            // or the cast fails.
            if (Objects.equals(axisId, annotation.getXAxisId()) || Objects.equals(axisId, annotation.getYAxisId())) {
                annotation.c(axis, oldAnchor, newAnchor);
            }
        }
    }

    @Override
    public void detach ()
    {
        surface = null;
        context = null;
        attached = false;
    }
}
