package chart.render;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.ixvevio.surface.ChartSurface;
import app.style.SeriesStyle;
import axes.Axis;
import chart.interaction.HitTestInfo;
import chart.interaction.TooltipProvider;
import chart.render2.Invalidatable;
import chart.render2.RenderDiagnostics;
import chart.render2.RenderStage;
import chart.series.DataSeries;
import graphics.StrokeStyle;
import palette.Palette;
import range.Range;
import services.ServiceContainer;
import services.ServiceRegistry;
import util.ReadLock;
import util.ReadWriteLockHelper;

/**
 * Base of the x-y series a chart surface draws: its data series, the axes it is drawn against
 * (by id), its line style, the palette that colours its points and the tooltip provider that
 * shows its values. The surface binds it to its axes before each frame and then has it draw.
 */
public abstract class RenderableSeries implements RenderableSeriesApi, Invalidatable, RenderStage {

    private ServiceContainer services;
    private DataSeries dataSeries;
    private String xAxisId = "DefaultAxisId";
    private String yAxisId = "DefaultAxisId";
    protected Axis xAxis;
    protected Axis yAxis;
    private StrokeStyle strokeStyle;
    private Palette palette;
    private TooltipProvider modifierGroup;
    private boolean visible = true;
    private boolean selectable;
    private final ArrayList<ChartListener> listeners = new ArrayList<>();
    private final ReadLock surfaceLock = new ReadWriteLockHelper();
    /** The series' own services: the series itself, then those of the chart it is on. */
    private final ServiceRegistry seriesServices = new ServiceRegistry();

    protected RenderableSeries() {
        seriesServices.register(RenderableSeriesApi.class, this);
    }

    public void setDataSeries(DataSeries dataSeries) {
        this.dataSeries = dataSeries;
        invalidate();
    }

    @Override
    public DataSeries getDataSeries() {
        return dataSeries;
    }

    @Override
    public boolean hasDataSeries() {
        return dataSeries != null;
    }

    public void setPalette(Palette palette) {
        if (this.palette != null) {
            this.palette.attachTo(null);
        }
        this.palette = palette;
        if (palette != null) {
            palette.attachTo(this);
        }
    }

    public Palette getPalette() {
        return palette;
    }

    /** Sets the provider of the tooltips that show this series' values. */
    public void setModifierGroup(TooltipProvider provider) {
        if (modifierGroup != null && modifierGroup.isAttached()) {
            modifierGroup.detach();
        }
        modifierGroup = provider;
        if (provider != null && services != null) {
            provider.attach(seriesServices);
        }
    }

    public TooltipProvider getModifierGroup() {
        return modifierGroup;
    }

    /** Sets the style of the series' line. */
    public void setLabelStyle(StrokeStyle style) {
        strokeStyle = style;
        invalidate();
    }

    public StrokeStyle getStrokeStyle() {
        return strokeStyle;
    }

    @Override
    public String getXAxisId() {
        return xAxisId;
    }

    public void setXAxisId(String id) {
        xAxisId = id;
    }

    @Override
    public String getYAxisId() {
        return yAxisId;
    }

    public void setYAxisId(String id) {
        yAxisId = id;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    @Override
    public Axis getYAxis() {
        return yAxis;
    }

    @Override
    public void attach(ServiceContainer services) {
        this.services = services;
        seriesServices.attach(services);
        if (modifierGroup != null) {
            modifierGroup.attach(seriesServices);
        }
    }

    @Override
    public void detach() {
        if (modifierGroup != null && modifierGroup.isAttached()) {
            modifierGroup.detach();
        }
        seriesServices.detach();
        services = null;
    }

    @Override
    public boolean isAttached() {
        return services != null;
    }

    public ServiceContainer getServices() {
        return services;
    }

    /** The data of the series' last (or coming) render pass; none for a series that keeps none. */
    @Override
    public Object getRenderSurface() {
        return null;
    }

    /** The chart surface the series is on, while attached. */
    public ChartSurface getParentSurface() {
        return services != null ? services.getService(ChartSurface.class) : null;
    }

    @Override
    public Context getContext() {
        Object surface = getParentSurface();
        return surface instanceof View ? ((View) surface).getContext() : null;
    }

    @Override
    public Range getSeriesInfo() {
        return dataSeries != null ? dataSeries.getXValues() : null;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        for (ChartListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this);
        }
    }

    /** The colour of the series' line, which its tooltips and markers show. */
    @Override
    public int getMarkerId() {
        return strokeStyle != null ? strokeStyle.getColor() : 0;
    }

    @Override
    public ReadLock getDataProfiler() {
        return dataSeries != null ? dataSeries.getLock() : surfaceLock;
    }

    @Override
    public ReadLock getSurfaceProfiler() {
        return surfaceLock;
    }

    @Override
    public void addListener(ChartListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ChartListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStyleReady(SeriesStyle style) {
        invalidate();
    }

    @Override
    public void updateAxes(Axis xAxis, Axis yAxis, RenderDiagnostics diagnostics) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        updateRenderData(diagnostics);
    }

    /** Fills the points of the coming frame from the data series and the bound axes. */
    protected abstract void updateRenderData(RenderDiagnostics diagnostics);

    /** Updates the palette's colours for the coming frame. */
    @Override
    public void apply(GraphicsFactory context, RenderDiagnostics diagnostics) {
        if (palette != null) {
            palette.f0();
        }
    }

    @Override
    public void draw(Canvas2 canvas, GraphicsFactory factory) {
        if (visible && hasDataSeries() && xAxis != null && yAxis != null) {
            drawSeries(canvas, factory);
        }
    }

    protected abstract void drawSeries(Canvas2 canvas, GraphicsFactory factory);

    @Override
    public void hitTestDefault(HitTestInfo hitTestInfo, float x, float y) {
        hitTest(hitTestInfo, x, y);
    }

    /** Redraws the surface the series is on. */
    @Override
    public void invalidate() {
        ChartSurface surface = getParentSurface();
        if (surface != null) {
            surface.refresh2();
        }
    }
}
