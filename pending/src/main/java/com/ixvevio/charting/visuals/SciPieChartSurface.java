/*
 * Hosts a pie or donut chart as an Android view group that stacks a drawing view and a modifier
 * surface, and works out the ring geometry for every series in the layout pass. Series, modifiers
 * and shared services are wired through one service registry built at construction, and series or
 * modifiers are attached to that registry when they join. Collection observers keep a separate
 * selected-series collection in step with each series' selection flag and forward changes to the
 * chart modifiers. Redraws are posted either through the update queue or by invalidating the
 * drawing view, and touch or generic motion events are passed to every registered input processor.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.layout.FrameViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeriesFactory;
import com.ixvevio.charting.visuals.renderableSeries.SeriesChangeListener;
import com.ixvevio.charting.visuals.renderableSeries.BasePieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSeriesTypeKey;
import com.ixvevio.charting.visuals.renderableSeries.PieSeriesRenderer;

import chart.internal.charting.SizingMode;
import chart.internal.charting.events.ChartEvent;
import chart.internal.charting.events.ChartEventService;
import chart.internal.charting.events.ChartEventServiceImpl;
import chart.internal.charting.events.LayoutRequestListener;
import chart.internal.charting.model.ChartModifierCollection;
import chart.internal.charting.model.RenderableSeriesCollection;
import chart.internal.charting.modifiers.ChartModifier;
import chart.internal.charting.themes.Theme;
import chart.internal.charting.themes.ThemeManager;
import services.ServiceContainer;
import services.ServiceRegistry;
import functional.EventListener;
import chart.internal.core.framework.Guard;
import util.Logger;
import chart.internal.core.framework.UpdateQueue;
import chart.internal.core.framework.UpdateQueue.Updater;
import chart.internal.core.framework.input.InputProcessor;
import chart.internal.core.framework.input.InputProcessorService;
import chart.internal.core.framework.input.InputProcessorServiceImpl;
import app.event.EventBus;
import chart.internal.core.framework.messaging.EventBusImpl;
import observable.CollectionChange;
import chart.internal.core.observable.CollectionDelta;
import chart.internal.core.observable.CollectionListener;
import chart.internal.core.properties.EnumProperty;
import app.disposable.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class SciPieChartSurface extends FrameViewContainer implements IChartSurface {

    /**
     * Reused for every series during onLayout; its holeRadius is mutated in place as rings are
     * laid out outward, so it must not be read between layout passes as if it were per-series.
     */
    private final PieLayoutParams layoutParams = new PieLayoutParams();
    public final HoleRadiusOwner holeRadiusOwner = new HoleRadiusOwner(this);
    public final LayoutOwner layoutOwner = new LayoutOwner(this);
    private SciPieChartView view;

    /**
     * Inner radius of the first ring, read as pixels or as a multiple of the layout scale
     * depending on holeRadiusSizingMode; with the default Relative mode, 1 means one scale unit.
     */
    public final FloatProperty holeRadius = new FloatProperty(layoutOwner, 1f);
    public final EnumProperty<SizingMode> holeRadiusSizingMode = new EnumProperty<SizingMode>(holeRadiusOwner, SizingMode.Relative);

    /**
     * Gap added between consecutive rings; 15 pixels by default because seriesSpacingMode starts
     * as Absolute.
     */
    public final FloatProperty seriesSpacing = new FloatProperty(layoutOwner, 15f);
    public final EnumProperty<SizingMode> seriesSpacingMode = new EnumProperty<SizingMode>(layoutOwner, SizingMode.Absolute);


    private ChartModifierSurface modifierSurface;
    private ChartModifierCollection chartModifiers;
    private EventBus eventBus;
    private ServiceContainer services;
    private RenderableSeriesCollection renderableSeries;
    /**
     * Holds only series whose isSelected flag is true; it is maintained by the two listeners below
     * rather than set directly, and its own observer forwards changes to the modifiers.
     */
    private final RenderableSeriesCollection selectedRenderableSeries = new RenderableSeriesCollection();
    /**
     * Id of the last applied theme; setTheme compares against it to skip reapplying the same
     * theme.
     */
    private int theme = ThemeManager.DEFAULT_THEME;

    /**
     * Guarded by its own monitor in every add, remove and dispatch, so processors may be added or
     * removed from another thread while events are dispatched.
     */
    private final ArrayList<InputProcessor> inputProcessors = new ArrayList<InputProcessor>();
    private final LayoutRequestListener sizeListener = new LayoutRequestListener(this);

    /**
     * Wraps the drawing view; postUpdate queues this same instance each time.
     */
    public Updater pieUpdater;

    /**
     * Handles removals before additions so a series that is moved or replaced is detached and
     * unselected before being attached again.
     */
    private final CollectionListener<IRenderableSeries> renderableSeriesListener = new CollectionListener<IRenderableSeries>() {
        @Override
        public void onCollectionChanged(CollectionChange<IRenderableSeries> source, CollectionDelta<IRenderableSeries> data) throws Exception {
            final List<IRenderableSeries> removedItems = data.getRemovedItems();
            final List<IRenderableSeries> addedItems = data.getAddedItems();
            int i = 0, length = removedItems.size();
            for (; i < length; ++i) {
                final IRenderableSeries removedSeries = removedItems.get(i);
                // Unhooking the selection listener first stops a detached series from changing the
                // selected collection later.
                removedSeries.removeIsSelectedChangeListener(seriesChangeListener);
                if (selectedRenderableSeries.contains(removedSeries)) {
                    selectedRenderableSeries.remove(removedSeries);
                }
                removedSeries.detach();
            }
            for (i = 0, length = addedItems.size(); i < length; ++i) {
                final IRenderableSeries addedSeries = addedItems.get(i);
                addedSeries.attachTo(services);
                // Removing before adding keeps a series that was already listened to from getting
                // a second registration and double notifications.
                addedSeries.removeIsSelectedChangeListener(seriesChangeListener);
                addedSeries.addIsSelectedChangeListener(seriesChangeListener);

                //Add to selectedRenderableSeries if isSelected
                if (addedSeries.isSelected() && !selectedRenderableSeries.contains(addedSeries)) {
                    selectedRenderableSeries.add(addedSeries);
                }
            }

            // Queues a redraw before telling the modifiers, so modifiers react to a collection
            // that is already scheduled to render.
            postUpdate();
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onRenderableSeriesCollectionChanged(data);
            }
        }
    };

    /**
     * Keeps selectedRenderableSeries matching each series' flag: true adds the series, false
     * removes it.
     */
    private final SeriesChangeListener seriesChangeListener = new SeriesChangeListener() {
        @Override
        public void onIsSelectedChanged(IRenderableSeries series) {

            // IsSelected changed, add to or remove from selectedRenderableSeries
            if (series.isSelected()) {
                selectedRenderableSeries.add(series);
            } else {
                selectedRenderableSeries.remove(series);
            }
        }
    };

    /**
     * Registered on selectedRenderableSeries in initialize; it turns selection changes into
     * onSelectedSeriesCollectionChanged calls, and does nothing while no modifiers are present.
     */
    private final CollectionListener<IRenderableSeries> chartModifiersListener = new CollectionListener<IRenderableSeries>() {
        @Override
        public void onCollectionChanged(CollectionChange<IRenderableSeries> source, CollectionDelta<IRenderableSeries> data)
                throws Exception {
            if (chartModifiers != null && !chartModifiers.isEmpty()) {
                chartModifiers.onSelectedSeriesCollectionChanged(data);
            }
        }
    };

    private RenderedListener renderedListener;

    public SciPieChartSurface(final Context context) {
        super(context);
        initialize(context);
    }

    public SciPieChartSurface(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public SciPieChartSurface(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    /**
     * Order matters here: the service registry and event bus must exist before setRenderableSeries
     * and setChartModifiers, because both attach their items to services, and the drawing view is
     * added before the modifier surface so the modifier surface sits on top.
     */
    private void initialize(Context context) {
        view = new SciPieChartView(context, this);
        pieUpdater = new Updater(view);

        modifierSurface = new ChartModifierSurface(context);

        addChildView(view);
        addChildView(modifierSurface);

        services = new ServiceRegistry();
        services.registerService(IChartSurface.class, this);
        services.registerService(InputProcessorService.class, new InputProcessorServiceImpl());

        services.registerService(BasePieRenderableSeries.class, new PieRenderableSeriesFactory());
        services.registerService(PieSeriesTypeKey.class, new PieSeriesRenderer());

        services.registerService(EventBus.class, new EventBusImpl());
        services.registerService(ChartEventService.class, new ChartEventServiceImpl(context));
        // The bus is read back from the registry so this field and the registered service are the
        // same object.
        eventBus = services.getService(EventBus.class);
        eventBus.subscribe(ChartEvent.class, chartEventListener, true);

        setRenderableSeries(new RenderableSeriesCollection());
        setChartModifiers(new ChartModifierCollection());

        selectedRenderableSeries.addObserver(chartModifiersListener);
    }

    private void setChartModifiersInternal(ChartModifierCollection value) {
        // Skips work only when the same collection is already attached; after onDetachedFromWindow
        // has detached it, passing the same collection again reattaches it.
        if (chartModifiers == value && chartModifiers != null && chartModifiers.isAttached()) {
            return;
        }

        detachChartModifiers(chartModifiers);
        // The incoming collection is detached too, so it is attached fresh to this surface's
        // services even if it was attached before.
        detachChartModifiers(value);

        chartModifiers = value;

        if (chartModifiers != null) {
            chartModifiers.attachTo(services);
        }

        invalidateElement();
    }

    private void detachChartModifiers(ChartModifierCollection modifierCollection) {
        if (modifierCollection != null && modifierCollection.isAttached()) {
            modifierCollection.detach();
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        // Records the id and background, then pushes the theme to each series and modifier; the
        // series loop assumes renderableSeries is not null.
        this.theme = theme.getThemeId();

        setBackgroundResource(theme.getBackgroundResourceId());

        // apply theme to series
        for (IRenderableSeries renderableSeries : renderableSeries) {
            renderableSeries.applyTheme(theme);
        }

        // apply theme to modifiers
        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            for (ChartModifier chartModifier : chartModifiers) {
                chartModifier.applyTheme(theme);
            }
        }
    }

    @Override
    public void onRenderCompleted(RenderContext contextCallback) {
        // The render context is published on the event bus first, then the optional listener set
        // by setRenderedListener is told that rendering finished.
        eventBus.publish(contextCallback);
        if (renderedListener != null) {
            renderedListener.onRendered(this);
        }
    }

    @Override
    public void removeInputProcessor(InputProcessor inputDispatcher) {
        synchronized (inputProcessors) {
            inputProcessors.remove(inputDispatcher);
        }
    }

    @Override
    public void addInputProcessor(InputProcessor inputDispatcher) {
        // Null processors are rejected so the dispatch loops never have to null-check entries.
        Guard.notNull(inputDispatcher, "dispatcher");
        synchronized (inputProcessors) {
            inputProcessors.add(inputDispatcher);
        }
    }

    @Override
    public final ChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    public final float getHoleRadius() {
        return holeRadius.getValue();
    }

    public final SizingMode getHoleRadiusSizingMode() {
        return holeRadiusSizingMode.getValue();
    }

    @Override
    public final IModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    public final RenderableSeriesCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    public final float getSeriesSpacing() {
        return seriesSpacing.getValue();
    }

    public final SizingMode getSeriesSpacingMode() {
        return seriesSpacingMode.getValue();
    }

    @Override
    public final ServiceContainer getServices() {
        return services;
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaches modifiers that onDetachedFromWindow detached; if they are still attached this
        // is a no-op.
        setChartModifiersInternal(chartModifiers);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachChartModifiers(chartModifiers);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Each processor is called even once the event is consumed, because the call sits on the
        // right of |=; the result is true if the superclass or any processor handled it.
        boolean consumed = super.onGenericMotionEvent(event);
        synchronized (inputProcessors) {
            for (int i = 0, length = inputProcessors.size(); i < length; ++i) {
                consumed |= inputProcessors.get(i).onGenericMotionEvent(event);
            }
        }
        return consumed;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Lays rings out from the center: relative heights, hole radius and spacing are summed as
        // scale units, absolute ones as pixels, and the scale spreads the space that remains
        // across the relative units.
        final ArrayList<IRenderableSeries> series = getRenderableSeries();
        final int seriesCount = series.size();

        if (seriesCount <= 0) {
            return;
        }

        final float w = r - l;
        final float h = b - t;

        final float centerX = l + (w / 2.0f);
        final float centerY = t + (h / 2.0f);

        float totalSize = 0, totalRelSize = 0, totalMargin = 0.0f;

        for (int i = 0; i < seriesCount; ++i) {
            final IRenderableSeries pieSeries = series.get(i);
            final float height = pieSeries.getHeight();

            if (pieSeries.getHeightSizingMode() == SizingMode.Relative) {
                totalRelSize += height;
            } else {
                totalSize += height;
            }

            // Only the largest margin counts, and it is taken off both sides of the radius below.
            totalMargin = Math.max(totalMargin, pieSeries.getMargin());
        }

        final float holeRadius = getHoleRadius();
        final SizingMode holeRadiusMode = getHoleRadiusSizingMode();

        final boolean absoluteHoleRadius = holeRadiusMode == SizingMode.Absolute;
        if (absoluteHoleRadius) {
            totalSize += holeRadius;
        } else {
            totalRelSize += holeRadius;
        }

        final float seriesSpacing = getSeriesSpacing();

        // Spacing appears only between rings, so n series have n - 1 gaps; a single series adds
        // none.
        final float totalSpacing = (seriesCount - 1) * seriesSpacing;

        final boolean absoluteSpacing = getSeriesSpacingMode() == SizingMode.Absolute;

        if (absoluteSpacing) {
            totalSize += totalSpacing;
        } else {
            totalRelSize += totalSpacing;
        }

        final float scale;
        if (totalRelSize > 0) {
            // Example: 400x300 view, one Relative series of height 1, margin 10, default hole 1
            // Relative and spacing 15 Absolute: totalRelSize = 2, totalSize = 0, scale = (150 - 0
            // - 20) / 2 = 65, giving a 65 px hole.
            scale = (Math.min(w, h) / 2.0f - totalSize - 2 * totalMargin) / totalRelSize;
        } else {
            // With no relative sizes there is nothing to share the space with, so the same default
            // scale of 50 used by onMeasure applies.
            scale = 50.0f;
        }

        layoutParams.scale = scale;
        layoutParams.spacing = absoluteSpacing ? seriesSpacing : seriesSpacing * scale;
        layoutParams.center.set(centerX, centerY);
        layoutParams.holeRadius = absoluteHoleRadius ? holeRadius : holeRadius * scale;

        // Every ring receives the same params object; between rings only the spacing is added to
        // holeRadius, so the series heights themselves are not added here.
        series.get(0).applyLayout(layoutParams);

        for (int i = 1; i < seriesCount; ++i) {
            layoutParams.holeRadius += layoutParams.spacing;
            series.get(i).applyLayout(layoutParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no series, the specs pass through unchanged; otherwise the view is measured as a
        // square of the computed size.
        final ArrayList<IRenderableSeries> series = getRenderableSeries();
        final int seriesCount = series.size();

        if (seriesCount > 0) {
            float totalSize = 0, totalMargin = 0.0f;

            // relative sizes are measured with a default scale of 50
            for (int i = 0; i < seriesCount; ++i) {
                final IRenderableSeries pieSeries = series.get(i);
                final float height = pieSeries.getHeightSizingMode() == SizingMode.Relative ? 50.0f : pieSeries.getHeight();

                totalSize += height;
                totalMargin = Math.max(totalMargin, pieSeries.getMargin());
            }

            // Despite its name this holds the summed series heights plus the hole. Example:
            // Absolute heights 20 and 30 with a Relative hole give 50 + 50 = 100; spacing 15
            // Absolute adds 15 and a margin of 5 gives a measured size of 120.
            final float holeRadius = getHoleRadiusSizingMode() == SizingMode.Absolute ? totalSize + getHoleRadius() : totalSize + 50.0f;
            final float spacing = (seriesCount - 1) * getSeriesSpacing();
            final float spacingSize = getSeriesSpacingMode() == SizingMode.Absolute ? spacing : spacing * 50.0f;

            int measuredSize = (int) (holeRadius + spacingSize + totalMargin);
            // If both modes are UNSPECIFIED the computed size is used as is; if one is UNSPECIFIED
            // the other spec decides; if both are constrained the smaller of the two results wins
            // so the square fits.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    measuredSize = getDefaultSize(measuredSize, heightMeasureSpec);
                } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    measuredSize = getDefaultSize(measuredSize, widthMeasureSpec);
                } else {
                    measuredSize = Math.min(getDefaultSize(measuredSize, widthMeasureSpec), getDefaultSize(measuredSize, heightMeasureSpec));
                }
            }
            // Both dimensions get the same EXACTLY spec, so the superclass measures the view as a
            // square.
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Publishes the shared size listener on the event bus after the view's size changes.
        eventBus.publish(sizeListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same dispatch as onGenericMotionEvent: every processor sees the event and any one of
        // them consuming it makes the result true.
        boolean consumed = super.onTouchEvent(event);
        synchronized (inputProcessors) {
            for (int i = 0, length = inputProcessors.size(); i < length; ++i) {
                consumed |= inputProcessors.get(i).onTouchEvent(event);
            }
        }
        return consumed;
    }

    public final void setChartModifiers(ChartModifierCollection value) {
        setChartModifiersInternal(value);
    }

    public final void setHoleRadius(float holeRadius) {
        this.holeRadius.setValue(holeRadius);
    }

    public final void setHoleRadiusSizingMode(SizingMode holeRadiusSizingMode) {
        this.holeRadiusSizingMode.setValue(holeRadiusSizingMode);
    }

    public final void setRenderableSeries(RenderableSeriesCollection value) {
        // Passing the collection that is already set does nothing, so observers and listeners are
        // never registered twice.
        if (renderableSeries == value) {
            return;
        }

        // The old collection's series are unhooked and detached before its observer is removed, so
        // later changes to that collection no longer reach this surface.
        if (renderableSeries != null) {
            for (int i = 0, length = renderableSeries.size(); i < length; ++i) {
                renderableSeries.get(i).removeIsSelectedChangeListener(seriesChangeListener);
                renderableSeries.get(i).detach();
            }
            renderableSeries.removeObserver(renderableSeriesListener);
        }

        renderableSeries = value;

        if (renderableSeries != null) {
            renderableSeries.addObserver(renderableSeriesListener);
            for (int i = 0, length = renderableSeries.size(); i < length; ++i) {
                renderableSeries.get(i).attachTo(services);
                // Removing before adding guards against a series that is already listened to
                // getting a second listener.
                renderableSeries.get(i).removeIsSelectedChangeListener(seriesChangeListener);
                renderableSeries.get(i).addIsSelectedChangeListener(seriesChangeListener);
            }
        }

        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            // Modifiers are told about the swap as a whole, not as an add/remove delta.
            chartModifiers.onRenderableSeriesReplaced(this);
        }

        invalidateElement();
    }

    public void setRenderedListener(RenderedListener renderedListener) {
        this.renderedListener = renderedListener;
    }

    public final void setSeriesSpacing(float seriesSpacing) {
        this.seriesSpacing.setValue(seriesSpacing);
    }

    public final void setSeriesSpacingMode(SizingMode seriesSpacingMode) {
        this.seriesSpacingMode.setValue(seriesSpacingMode);
    }

    public final void setTheme(final int theme) {
        // Returns early when the id matches the last one applied by applyTheme.
        if (this.theme == theme) {
            return;
        }
        try {
            ThemeManager.applyTheme(this, theme, getContext());
        } catch (Exception e) {
            // Any Exception raised while applying is logged and swallowed, so this setter never
            // throws one to its caller.
            Logger.getInstance().logException(e);
        }
    }

    @Override
    public void postUpdate() {
        // Queues the updater that wraps the drawing view instead of redrawing at once.
        UpdateQueue.post(pieUpdater);
    }

    @Override
    public void invalidateElement() {
        // postInvalidate asks the drawing view to redraw on the UI thread and may be called from
        // other threads.
        view.postInvalidate();
    }

    /**
     * Subscribed in initialize for ChartEvent; any such event, whatever its data, just triggers a
     * redraw.
     */
    private final EventListener<ChartEvent> chartEventListener = new EventListener<ChartEvent>() {
        @Override
        public void onEvent(final ChartEvent data) {
            invalidateElement();
        }
    };
}
