/*
 * Base for pie-style charts: it holds the chart's observable settings and owns the series
 * collection, turning it into start and sweep angles on a PieRenderInfo surface that subclasses
 * draw in drawContent. Property changes go either to refresh2 or to requestRedraw on the host.
 * Series, scale and collection changes also set the dirty flag, so the next onDraw rebuilds the
 * layout under the surface's lock. Until attach supplies a host, refresh and redraw requests do
 * nothing. Each series gets two element listeners and, while selectable, is mirrored into
 * selectedSeries, whose changes are forwarded to the host's chart modifiers.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.PointF;

import app.collections.LayoutCollection;
import app.collections.ModifierCollection;
import app.disposable.Attachable;
import app.disposable.BooleanProperty;
import app.disposable.FloatProperty;
import app.disposable.ObservableValue;
import app.ixvevio.surface.ChartContext;
import app.ixvevio.surface.PointValue;
import app.style.SeriesStyle;
import app.style.SeriesStyleRegistry;
import chart.interaction.HitTestCapable;
import chart.interaction.SeriesModifier;
import chart.interaction.XyTypeCheckedModifier;
import rendering.PieRenderInfo;
import sizing.SizingMode;
import animation.DefaultSeriesAnimator;
import animation.SeriesAnimator;
import services.ServiceContainer;
import services.ServiceRegistry;
import functional.ItemPredicate;
import util.ArgumentChecks;
import util.CollectionUtils;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import util.ReadLock;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChart implements SegmentSeriesApi
{
    /**
     * Shared listener for properties whose change only needs a host refresh: enabled, initial
     * rotation, offset and title.
     */
    protected final ChartInvalidateRelay invalidateRelay;
    /**
     * Shared listener for properties whose change only needs a redraw request: height, zoom and
     * sizing mode.
     */
    protected final ChartRedrawRelay redrawRelay;
    /**
     * Backs isVisible and defaults to true; a change notifies the pendingAdds callbacks before
     * refreshing.
     */
    protected final BooleanProperty animationFlag;
    /**
     * Backs isSelectable and is written by setNeedsUpdate; it defaults to false, and a change
     * notifies the listeners list before refreshing.
     */
    protected final BooleanProperty updateFlag;
    protected final BooleanProperty enabledFlag;
    protected final FloatProperty initialRotation;
    protected final FloatProperty heightProperty;
    /**
     * Returned by getStrokeWidth; default 10.
     */
    protected final FloatProperty zoomProperty;
    /**
     * Holds a SizingMode, Relative by default; applyStyle scales the height by the point's second
     * value only in Relative mode.
     */
    protected final ObservableValue axisMode;
    /**
     * Default 5; applyLayout copies it into the surface's offset.
     */
    protected final FloatProperty offsetProperty;
    /**
     * Multiplies every segment sweep in applyLayout and is written by setStrokeWidth; a change
     * marks the layout dirty. Default 1.
     */
    protected final FloatProperty scaleProperty;
    protected final ObservableValue titleProperty;
    /**
     * Series that currently report isSelectable, kept without duplicates; modifierListener
     * forwards its changes to the host's modifiers.
     */
    private final LayoutCollection selectedSeries;
    /**
     * Registry the chart registers itself in; attach and detach delegate to it, and isAttached
     * reflects its state.
     */
    private final ServiceRegistry services;
    /**
     * Callbacks dispatched when animationFlag changes.
     */
    private final ArrayList pendingAdds;
    /**
     * Callbacks dispatched when updateFlag changes; removeStyle adds to this list without
     * duplicates and addStyle removes from it.
     */
    private final ArrayList listeners;
    /**
     * Layout target and drawing surface; refreshLayout writes it under its lock and onDraw passes
     * it to drawContent.
     */
    private final PieRenderInfo dataContext;
    private final HitTestCapable hitTestable;
    private LayoutCollection series;
    private SeriesModifier dataTransformer;
    private SeriesAnimator animator;
    /**
     * Set by series, scale and collection changes, and cleared only after a layout rebuild
     * completes; volatile, so a write on one thread is seen by the drawing thread.
     */
    private volatile boolean dirty;
    private final CollectionObserver seriesListener;
    /**
     * Added by addSeries where a PieSegment fires it when its selectable flag changes; it keeps
     * selectedSeries and updateFlag in step.
     */
    private final ElementListener seriesChangeListener;
    /**
     * Added by addSeries where a PieSegment fires it on value, title or style changes; it only
     * marks the layout dirty.
     */
    private final ElementListener seriesVisibilityListener;
    /**
     * Null before attach and after detach; requestRedraw, refresh2 and modifierListener skip their
     * work while it is null.
     */
    private ChartContext host;
    private final ItemPredicate selectionFilter;
    private final CollectionObserver modifierListener;
    /**
     * Pie center, copied from the point passed to applyStyle.
     */
    protected final PointF origin;
    /**
     * Radius used by applyLayout, computed in applyStyle.
     */
    protected float verticalOffset;

    public BaseChart(PieRenderInfo dataContext, HitTestCapable hitTestable)
    {
        this.invalidateRelay = new ChartInvalidateRelay(this);
        this.redrawRelay = new ChartRedrawRelay(this);
        this.animationFlag = new BooleanProperty(new BooleanProperty.BooleanListener()
        {
            @Override
            public void onChanged(boolean oldValue, boolean newValue)
            {
                BaseChart.fireSeriesChanged(BaseChart.this);
                BaseChart.this.refresh2();
            }
        }, true);
        this.updateFlag = new BooleanProperty(new BooleanProperty.BooleanListener()
        {
            @Override
            public void onChanged(boolean oldValue, boolean newValue)
            {
                BaseChart.fireListenersChanged(BaseChart.this);
                BaseChart.this.refresh2();
            }
        }, false);
        this.enabledFlag = new BooleanProperty(invalidateRelay, true);
        this.initialRotation = new FloatProperty(invalidateRelay, 0);
        this.heightProperty = new FloatProperty(redrawRelay, 1);
        this.zoomProperty = new FloatProperty(redrawRelay, 10);
        this.axisMode = new ObservableValue(redrawRelay, SizingMode.Relative);
        this.offsetProperty = new FloatProperty(invalidateRelay, 5);
        this.scaleProperty = new FloatProperty(new FloatProperty.FloatListener()
        {
            @Override
            public void onChanged(float oldValue, float newValue)
            {
                BaseChart.setDirty(BaseChart.this, true);
                BaseChart.this.refresh2();
            }
        }, 1);
        this.titleProperty = new ObservableValue(invalidateRelay);
        this.selectedSeries = new LayoutCollection();
        this.services = new ServiceRegistry();
        this.pendingAdds = new ArrayList();
        this.listeners = new ArrayList();
        this.origin = new PointF();
        // Every removed series is unregistered before the added ones are registered, so a series
        // that is removed and re-added in one change ends up registered.
        this.seriesListener = new CollectionObserver()
        {
            @Override
            public void onChanged(ObservableList sender, CollectionChange value)
            {
                List removedItems = value.getOldItems();
                List addedItems = value.getNewItems();
                int itemCount = removedItems.size();
                for (int i = 0; i < itemCount; i++)
                {
                    ValueSeriesApi item = (ValueSeriesApi) removedItems.get(i);
                    BaseChart.unregisterSeries(BaseChart.this, item);
                }
                int addCount = addedItems.size();
                for (int i = 0; i < addCount; i++)
                {
                    ValueSeriesApi item = (ValueSeriesApi) addedItems.get(i);
                    BaseChart.registerSeries(BaseChart.this, item);
                }
                BaseChart.setDirty(BaseChart.this, true);
                BaseChart.this.refresh2();
            }
        };
        this.seriesChangeListener = new ElementListener()
        {
            @Override
            public void onElementChanged(ValueSeriesApi sender)
            {
                // Computed before the membership update below: true if any series already in
                // selectedSeries still reports selectable, or the sender does. Example: if only
                // the sender is tracked and it turns unselectable, the filter finds no match and
                // the flag becomes false.
                BaseChart.this.setNeedsUpdate(CollectionUtils.anyMatch(BaseChart.getSelectedSeries(BaseChart.this), BaseChart
                        .getSelectionFilter(BaseChart.this)) || sender.isSelectable());
                // Mirrors the sender into selectedSeries: added once while selectable, removed
                // otherwise.
                if (sender.isSelectable())
                {
                    if (!BaseChart.getSelectedSeries(BaseChart.this).contains(sender))
                    {
                        BaseChart.getSelectedSeries(BaseChart.this).add(sender);
                    }
                }
                else
                {
                    BaseChart.getSelectedSeries(BaseChart.this).remove(sender);
                }
                BaseChart.setDirty(BaseChart.this, true);
                BaseChart.this.refresh2();
            }
        };
        this.seriesVisibilityListener = new ElementListener()
        {
            @Override
            public void onElementChanged(ValueSeriesApi sender)
            {
                BaseChart.setDirty(BaseChart.this, true);
                BaseChart.this.refresh2();
            }
        };
        // Matches series whose isSelectable is true; used with anyMatch in seriesChangeListener.
        this.selectionFilter = new ItemPredicate()
        {
            @Override
            public boolean test(Object item)
            {
                return accepts((ValueSeriesApi) item);
            }

            public boolean accepts(ValueSeriesApi item)
            {
                return item.isSelectable();
            }
        };
        this.modifierListener = new CollectionObserver()
        {
            @Override
            public void onChanged(ObservableList sender, CollectionChange value)
            {
                // getHost returns null before attach, so a selection change arriving then is
                // not forwarded to the modifiers.
                ChartContext chartHost = BaseChart.getHost(BaseChart.this);
                if (chartHost == null)
                {
                    return;
                }
                ModifierCollection collection = chartHost.getChartModifiers();
                // Forwarded only when the host has a non-empty modifier collection.
                if (collection != null && !collection.isEmpty())
                {
                    collection.onEventP(value);
                }
            }
        };
        this.dataContext = dataContext;
        this.hitTestable = hitTestable;
        // Lets services resolved from this registry find the chart as SegmentSeriesApi.
        services.register(SegmentSeriesApi.class, this);
        // These setters run after every listener above is built, because setSeries hooks
        // seriesListener and the element listeners. While unattached they attach nothing, and
        // refresh2 does nothing because host is null.
        setSeries(new LayoutCollection());
        setDataTransformer(new XyTypeCheckedModifier());
        setAnimator(new DefaultSeriesAnimator());
        // Observed only after setSeries has filled selectedSeries, so the initial series are not
        // reported to modifiers.
        selectedSeries.addObserver(modifierListener);
    }

    public static ChartContext getHost(BaseChart chart)
    {
        return chart.host;
    }

    /**
     * With PieSegment, addValueListener removes a listener from the change list and
     * removeChangeListener adds it, so each pair clears any earlier registration and then
     * registers once. seriesChangeListener lands in the list fired by the selectable flag, and
     * seriesVisibilityListener in the list fired by value and style changes. A series that is
     * already selectable is also tracked in selectedSeries.
     */
    private void addSeries(ValueSeriesApi api)
    {
        api.addValueListener(seriesChangeListener);
        api.removeChangeListener(seriesChangeListener);
        api.addChangeListener(seriesVisibilityListener);
        api.removeValueListener(seriesVisibilityListener);
        if (api.isSelectable() && !selectedSeries.contains(api))
        {
            selectedSeries.add(api);
        }
    }

    /**
     * With PieSegment, both add calls remove the two listeners that addSeries registered; the
     * series is then dropped from selectedSeries.
     */
    private void removeSeries(ValueSeriesApi api)
    {
        api.addValueListener(seriesChangeListener);
        api.addChangeListener(seriesVisibilityListener);
        selectedSeries.remove(api);
    }

    /**
     * Always true, so onDraw depends on canDraw alone.
     */
    private boolean isRenderingEnabled()
    {
        return true;
    }

    /**
     * Loops by index over a size read once at the start; each entry must be a
     * ChartAttachmentListener.
     */
    private static void dispatchToListeners(ArrayList list, SegmentSeriesApi sender)
    {
        int callbackCount = list.size();
        for (int i = 0; i < callbackCount; i++)
        {
            ChartAttachmentListener listener = (ChartAttachmentListener) list.get(i);
            listener.onChanged(sender);
        }
    }

    /**
     * Holds the list's lock for the whole dispatch, so addStyle and removeStyle on other threads
     * wait until every callback has returned.
     */
    private void notifyListeners()
    {
        synchronized (listeners)
        {
            dispatchToListeners(listeners, this);
        }
    }

    private void notifyPendingAdds()
    {
        synchronized (pendingAdds)
        {
            dispatchToListeners(pendingAdds, this);
        }
    }

    /**
     * Attaches the child with the owner's services only when the owner is attached and the child
     * is non-null and not yet attached; otherwise it does nothing.
     */
    public static void attachIfNeeded(SegmentSeriesApi owner, Attachable child)
    {
        if (owner.isAttached() && child != null)
        {
            boolean attached = child.isAttached();
            if (!attached)
            {
                child.attach(owner.getServices());
            }
        }
    }

    /**
     * Detaches only while the owner is still attached, so callers must run it before detaching the
     * owner itself.
     */
    public static void detachIfNeeded(SegmentSeriesApi owner, Attachable child)
    {
        if (owner.isAttached() && child != null)
        {
            boolean attached = child.isAttached();
            if (attached)
            {
                child.detach();
            }
        }
    }

    /**
     * Rebuilds the surface only when dirty. The surface is cleared first because applyLayout only
     * appends segment angles. dirty is reset after the lock is released; if a step throws, the
     * flag stays set and the next draw tries again.
     */
    private void refreshLayout()
    {
        if (!isDirty())
        {
            return;
        }
        ReadLock lock = dataContext.acquire();
        lock.lock();
        try
        {
            dataContext.clear();
            dataContext.prepareFrame();
            applyLayout(dataContext);
            dataContext.finishFrame();
        }
        finally
        {
            lock.unlock();
        }
        dirty = false;
    }

    public static void fireSeriesChanged(BaseChart chart)
    {
        chart.notifyPendingAdds();
    }

    public static void fireListenersChanged(BaseChart chart)
    {
        chart.notifyListeners();
    }

    /**
     * Static setter for the constructor's anonymous listeners; it returns the value just stored.
     */
    public static boolean setDirty(BaseChart chart, boolean dirty)
    {
        return chart.dirty = dirty;
    }

    public static void unregisterSeries(BaseChart chart, ValueSeriesApi item)
    {
        chart.removeSeries(item);
    }

    public static void registerSeries(BaseChart chart, ValueSeriesApi item)
    {
        chart.addSeries(item);
    }

    public static LayoutCollection getSelectedSeries(BaseChart chart)
    {
        return chart.selectedSeries;
    }

    public static ItemPredicate getSelectionFilter(BaseChart chart)
    {
        return chart.selectionFilter;
    }

    public final LayoutCollection getSeriesList()
    {
        return series;
    }

    public final float getInitialRotation()
    {
        return initialRotation.getValue();
    }

    /**
     * False for a null or empty collection, which also makes isRenderable and canDraw false.
     */
    public final boolean hasSeries()
    {
        return series != null && series.size() > 0;
    }

    /**
     * Called by onDraw only when canDraw is true, with the freshly laid-out surface.
     */
    public abstract void drawContent(Canvas canvas, PieRenderInfo renderSurface);

    @Override
    public final float getStrokeWidth()
    {
        return zoomProperty.getValue();
    }

    public final boolean isEnabled()
    {
        return enabledFlag.getValue();
    }

    /**
     * Sums every series value, then maps the values to degrees with angleScale = 360 / total.
     * Example: values 1, 1 and 2 give a total of 4 and an angleScale of 90. With scale 1 and
     * initial rotation 0, the starts are 0, 90 and 180 and the sweeps are 90, 90 and 180. A total
     * of 0 gives an infinite angleScale under double division.
     */
    public void applyLayout(PieRenderInfo surface)
    {
        PieRenderInfo pieRenderInfo = (PieRenderInfo) surface;
        LayoutCollection seriesCollection = getSeriesList();
        double total = 0.0d;
        int len = seriesCollection.size();
        for (int i = 0; i < len; i++)
        {
            ValueSeriesApi item = (ValueSeriesApi) seriesCollection.get(i);
            double value = item.getValue();
            total += value;
        }

        pieRenderInfo.angleScale = (float) (360.0d / total);
        pieRenderInfo.initialRotation = getInitialRotation();
        pieRenderInfo.center.set(origin);
        pieRenderInfo.radius = verticalOffset;
        pieRenderInfo.offset = getOffset();

        // Each start is the previous start plus the previous sweep, and the scale factor
        // multiplies every sweep: with scale 0.5 the example above covers 180 degrees in all.
        float rotation = pieRenderInfo.initialRotation;
        int seriesCount = seriesCollection.size();
        for (int i = 0; i < seriesCount; i++)
        {
            ValueSeriesApi item = (ValueSeriesApi) seriesCollection.get(i);
            float endRotation = (float) (item.getValue() * pieRenderInfo.angleScale);
            float sweep = getScale() * endRotation;
            pieRenderInfo.segmentStarts.add(rotation);
            pieRenderInfo.segmentSweeps.add(sweep);
            rotation += sweep;
        }
    }

    public boolean isDirty()
    {
        return dirty;
    }

    /**
     * services.attach runs first because attachIfNeeded acts only once isAttached is true. The
     * theme's style, when one is found, is pushed to every current series before the animator,
     * transformer and hit tester are attached. The surface is disposed last.
     */
    @Override
    public void attach(ServiceContainer services)
    {
        this.services.attach(services);
        ChartContext host = (ChartContext) services.getService(ChartContext.class);
        this.host = host;
        SeriesStyle style = SeriesStyleRegistry.getStyle(host.getTheme());
        if (style != null)
        {
            onStyleReady(style);
        }
        attachIfNeeded(this, animator);
        attachIfNeeded(this, dataTransformer);
        attachIfNeeded(this, hitTestable);
        disposeLayers();
    }

    /**
     * Forwards the style to each series in the current collection.
     */
    @Override
    public void onStyleReady(SeriesStyle style)
    {
        int count = series.size();
        for (int i = 0; i < count; i++)
        {
            ValueSeriesApi element = (ValueSeriesApi) series.get(i);
            element.onStyleReady(style);
        }
    }

    /**
     * Removes the listener from the list dispatched on updateFlag changes; an absent listener
     * leaves the list unchanged.
     */
    @Override
    public final void addStyle(ChartAttachmentListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Needs a valid surface and a renderable chart, meaning a non-empty series collection and the
     * visible flag set.
     */
    public boolean canDraw()
    {
        return dataContext.isValid() && isRenderable();
    }

    /**
     * Sets the center and the radius. The height is used as is, or multiplied by secondValue in
     * Relative mode, and then added to the passed point's firstValue, which is changed in place.
     * Example: height 1, Relative mode, secondValue 100 and firstValue 20 give a radius of 120,
     * and firstValue becomes 120 as well.
     */
    @Override
    public void applyStyle(PointValue value)
    {
        origin.set(value.point);
        float eps = getHeight();
        SizingMode mode = getLegendInfo();
        float verticalOffset = eps;
        if (mode == SizingMode.Relative)
        {
            verticalOffset *= value.secondValue;
        }
        this.verticalOffset = value.firstValue += verticalOffset;
    }

    public void disposeLayers()
    {
        dataContext.dispose();
    }

    @Override
    public final SizingMode getLegendInfo()
    {
        return (SizingMode) axisMode.getValue();
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    public final float getScale()
    {
        return scaleProperty.getValue();
    }

    public final void setNeedsUpdate(boolean value)
    {
        updateFlag.setValue(value);
    }

    @Override
    public final PieRenderInfo getRenderSurface()
    {
        return dataContext;
    }

    /**
     * Passing the same instance does nothing. The old collection's series are unhooked and its
     * observer removed before the new collection is observed and hooked. A null value is allowed
     * and leaves the chart with no series; the layout is marked dirty either way.
     */
    public final void setSeries(LayoutCollection value)
    {
        if (series == value)
        {
            return;
        }
        if (series != null)
        {
            int itemCount = series.size();
            for (int i = 0; i < itemCount; i++)
            {
                ValueSeriesApi item = (ValueSeriesApi) series.get(i);
                removeSeries(item);
            }
            series.removeObserver(seriesListener);
        }
        this.series = value;
        dirty = true;
        if (this.series != null)
        {
            this.series.addObserver(seriesListener);
            int itemCount = series.size();
            for (int i = 0; i < itemCount; i++)
            {
                ValueSeriesApi item = (ValueSeriesApi) series.get(i);
                addSeries(item);
            }
        }
        refresh2();
    }

    /**
     * Rejects null; the old animator is detached and the new one attached only while the chart is
     * attached.
     */
    public final void setAnimator(SeriesAnimator value)
    {
        ArgumentChecks.checkNotNull(value, "SeriesAnimator should not be null.");
        if (animator == value)
        {
            return;
        }
        detachIfNeeded(this, animator);
        animator = value;
        attachIfNeeded(this, animator);
        refresh2();
    }

    public void requestRedraw()
    {
        if (host != null)
        {
            host.requestRedraw();
        }
    }

    /**
     * Unlike setAnimator, this accepts null, which the attach helpers skip.
     */
    public final void setDataTransformer(SeriesModifier value)
    {
        if (dataTransformer == value)
        {
            return;
        }
        detachIfNeeded(this, dataTransformer);
        dataTransformer = value;
        attachIfNeeded(this, dataTransformer);
        refresh2();
    }

    /**
     * Reads updateFlag, which seriesChangeListener keeps true while any tracked series is
     * selectable.
     */
    @Override
    public final boolean isSelectable()
    {
        return updateFlag.getValue();
    }

    public final void setTitle(String value)
    {
        titleProperty.setValue(value);
    }

    /**
     * Writes scaleProperty, which scales the segment sweeps and marks the layout dirty;
     * getStrokeWidth reads zoomProperty instead.
     */
    @Override
    public final void setStrokeWidth(float value)
    {
        scaleProperty.setValue(value);
    }

    /**
     * Rejects null and adds the listener to the updateFlag callback list at most once.
     */
    @Override
    public final void removeStyle(ChartAttachmentListener value)
    {
        ArgumentChecks.checkNotNull(value, "listener");
        synchronized (listeners)
        {
            if (!listeners.contains(value))
            {
                listeners.add(value);
            }
        }
    }

    @Override
    public final float getHeight()
    {
        return heightProperty.getValue();
    }

    @Override
    public final ServiceContainer getServices()
    {
        return services;
    }

    @Override
    public boolean isRenderable()
    {
        return hasSeries() && isVisible();
    }

    /**
     * Children are detached before services.detach because detachIfNeeded does nothing once the
     * chart reports unattached. Clearing host turns later refresh and redraw requests into no-ops.
     */
    @Override
    public void detach()
    {
        detachIfNeeded(this, hitTestable);
        detachIfNeeded(this, dataTransformer);
        detachIfNeeded(this, animator);
        host = null;
        services.detach();
        disposeLayers();
    }

    /**
     * The layout is rebuilt first when dirty, so drawContent receives the current angles.
     */
    @Override
    public final void onDraw(Canvas c)
    {
        refreshLayout();
        if (canDraw() && isRenderingEnabled())
        {
            drawContent(c, dataContext);
        }
    }

    @Override
    public void refresh2()
    {
        if (host != null)
        {
            host.refresh2();
        }
    }

    public final float getOffset()
    {
        return offsetProperty.getValue();
    }

    @Override
    public final boolean isVisible()
    {
        return animationFlag.getValue();
    }
}
