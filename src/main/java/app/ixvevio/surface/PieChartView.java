/*
 * A view group that draws concentric ring series around a central hole. It builds one service
 * registry that it shares with its series and its modifiers. In measuring, it turns series
 * heights, hole radius and spacing into a square size. In layout, it hands each series a centre, a
 * pixel scale and a radius. Changes to the series collection attach or detach series and keep a
 * selectable-series collection in step; changes to that collection are forwarded to the modifiers.
 * Redraws go through the event bus, while touch and generic motion events fan out to registered
 * listeners.
 */
package app.ixvevio.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import chart.render.ChartAttachmentListener;
import chart.render.PieLabelLayer;
import chart.render.PieRenderableSeries;
import chart.render.SegmentDrawer;
import chart.render.SegmentSeriesApi;
import chart.render.SeriesDrawer;

import com.ixvevio.charting.visuals.ChartModifierSurface;

import app.collections.ComponentCollection;
import app.collections.ModifierCollection;
import app.disposable.FloatProperty;
import app.disposable.ObservableValue;
import app.style.SeriesStyle;
import app.style.SeriesStyleRegistry;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import sizing.SizingMode;
import services.ServiceRegistry;
import services.ServiceContainer;
import functional.EventListener;
import util.ArgumentChecks;
import utils.LayoutUtils;
import util.Logger;
import app.event.DefaultEventBus;
import app.event.EventBus;
import touch.DefaultTouchGestureService;
import touch.MotionEventListener;
import touch.ServiceNotifier;
import util.DensityConverter;
import util.DisplayDensityConverter;
import util.EventHolder;
import util.ValueHolder;
import com.ixvevio.charting.visuals.layout.LayoutableViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends LayoutableViewGroup implements ChartContext {
    private ComponentCollection renderableSeries;
    private ModifierCollection chartModifiers;
    private ServiceContainer services;
    private EventBus eventBus;
    private ChartModifierSurface modifierSurface;
    private ChartOverlayView overlayView;
    protected LayoutUtils.LayoutScheduler layoutScheduler;
    /**
     * One mutable record reused for every series in onLayout: firstValue is the radius handed to
     * the current series, secondValue the pixels per relative unit, thirdValue the spacing in
     * pixels and point the centre; the same instance is changed between series.
     */
    private final PointValue layoutState = new PointValue();
    protected final ChartInvalidateListener sizeContext = new ChartInvalidateListener(this);
    protected final ChartRefreshListener valueContext = new ChartRefreshListener(this);

    /**
     * Defaults to 1, read as relative units because holeRadiusModeProperty starts as Relative.
     */
    protected final FloatProperty holeRadiusProperty = new FloatProperty(valueContext, 1f);

    protected final ObservableValue<SizingMode> holeRadiusModeProperty = new ObservableValue<>(sizeContext, SizingMode.Relative);

    /**
     * Defaults to 15, read as pixels because seriesSpacingModeProperty starts as Absolute.
     */
    protected final FloatProperty seriesSpacingProperty = new FloatProperty(valueContext, 15f);

    protected final ObservableValue<SizingMode> seriesSpacingModeProperty = new ObservableValue<>(valueContext, SizingMode.Absolute);
    /**
     * Holds the series whose isSelectable() is true, without duplicates; its own observer forwards
     * every change to the modifiers.
     */
    private final ComponentCollection selectedRenderableSeries = new ComponentCollection();

    private int theme = SeriesStyleRegistry.DEFAULT_STYLE_ID;
    /**
     * Guarded by synchronizing on the list itself, so adding or removing never overlaps with
     * dispatching an event.
     */
    private final ArrayList<MotionEventListener> motionListeners = new ArrayList<>();
    private final EventHolder layoutEvent = new EventHolder(this);

    /**
     * Runs when the renderable series collection changes: it handles removed items first, then
     * added ones, then schedules a layout and tells the modifiers.
     */
    private final CollectionObserver seriesChangeListener = new CollectionObserver() {
        @Override
        public void onChanged(ObservableList collection, CollectionChange change) {
            List oldItems = change.getOldItems();
            List newItems = change.getNewItems();

            // A removed series leaves the selection before it is detached, so the selection never
            // keeps a detached series.
            for (int i = 0, z = oldItems.size(); i < z; i++) {
                SegmentSeriesApi seriesApi = (SegmentSeriesApi) oldItems.get(i);
                seriesApi.addStyle(getSeriesVisibilityListener(PieChartView.this));
                getSelectedSeries(PieChartView.this).remove(seriesApi);
                seriesApi.detach();
            }

            for (int i = 0, z = newItems.size(); i < z; i++) {
                SegmentSeriesApi api = (SegmentSeriesApi) newItems.get(i);
                // Added series get the shared service container that initialize filled.
                api.attach(getServicesOf(PieChartView.this));
                api.addStyle(getSeriesVisibilityListener(PieChartView.this));
                api.removeStyle(getSeriesVisibilityListener(PieChartView.this));

                // The contains check keeps a series from being listed twice when it is added
                // again.
                if (api.isSelectable() && !getSelectedSeries(PieChartView.this).contains(api)) {
                    getSelectedSeries(PieChartView.this).add(api);
                }
            }

            requestRedraw();
            // Modifiers are only told when a collection exists and holds at least one modifier;
            // the same guard appears wherever modifiers are notified.
            if (getChartModifiersOf(PieChartView.this) != null &&
                    !getChartModifiersOf(PieChartView.this).isEmpty()) {
                getChartModifiersOf(PieChartView.this).onEventL(change);
            }
        }
    };

    /**
     * Brings one series' membership in the selection in line with its current isSelectable()
     * value, adding it only if it is absent.
     */
    private final ChartAttachmentListener seriesVisibilityListener = new ChartAttachmentListener() {

        @Override
        public void onChanged(SegmentSeriesApi series) {
            if (series.isSelectable()) {
                if (!getSelectedSeries(PieChartView.this).contains(series)) {
                    getSelectedSeries(PieChartView.this).add(series);
                }
            } else {
                getSelectedSeries(PieChartView.this).remove(series);
            }
        }
    };

    private final CollectionObserver selectionChangeListener = new CollectionObserver() {
        @Override
        public void onChanged(ObservableList collection, CollectionChange change) {
            if (getChartModifiersOf(PieChartView.this) != null &&
                    !getChartModifiersOf(PieChartView.this).isEmpty()) {
                getChartModifiersOf(PieChartView.this).onEventO(change);
            }
        }
    };

    /**
     * Subscribed to ValueHolder events on the chart's bus; each event invalidates the overlay
     * through refresh2.
     */
    private final EventListener renderListener = new EventListener() {
        public void onValueChanged(ValueHolder event) {
            refresh2();
        }

        @Override
        public void accept(Object event) {
            onValueChanged((ValueHolder) event);
        }
    };

    public PieChartView(Context context) {
        super(context);
        initialize(context);
    }

    public PieChartView(Context context, AttributeSet attr) {
        super(context, attr);
        initialize(context);
    }

    public PieChartView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initialize(context);
    }

    /**
     * Static accessors that the anonymous listeners use to reach this chart's private state.
     */
    public static ChartAttachmentListener getSeriesVisibilityListener(PieChartView pieChartView) {
        return pieChartView.seriesVisibilityListener;
    }

    public static ComponentCollection getSelectedSeries(PieChartView pieChartView) {
        return pieChartView.selectedRenderableSeries;
    }

    public static ServiceContainer getServicesOf(PieChartView pieChartView) {
        return pieChartView.services;
    }

    public static ModifierCollection getChartModifiersOf(PieChartView pieChartView) {
        return pieChartView.chartModifiers;
    }

    /**
     * Order matters here: the overlay must exist before its layout scheduler, and services must be
     * registered before the event bus is fetched. Series and modifiers are set last because
     * attaching them needs those services, and the modifiers' attach calls refresh2, which needs
     * the overlay.
     */
    private void initialize(Context context) {
        overlayView = new ChartOverlayView(context, this);
        layoutScheduler = new LayoutUtils.LayoutScheduler(overlayView);
        modifierSurface = new ChartModifierSurface(context);
        attachView(overlayView);
        attachView(modifierSurface);

        services = new ServiceRegistry();
        services.register(ChartContext.class, this);
        services.register(ServiceNotifier.class, new DefaultTouchGestureService());
        services.register(SeriesDrawer.class, new PieLabelLayer());
        services.register(SegmentDrawer.class, new PieRenderableSeries());
        services.register(EventBus.class, new DefaultEventBus());
        services.register(DensityConverter.class, new DisplayDensityConverter(context));
        eventBus = services.getService(EventBus.class);
        eventBus.subscribe(ValueHolder.class, renderListener, true);

        setRenderableSeries(new ComponentCollection());
        setChartModifiers(new ModifierCollection());
        selectedRenderableSeries.addObserver(selectionChangeListener);
    }

    /**
     * Runs when the collection is new, null, or not yet attached, so onAttachedToWindow can
     * re-attach the same collection after onDetachedFromWindow. Both the old and the incoming
     * collection are detached first, so attach is never called on one that is already attached.
     */
    private void attachChartModifiers(ModifierCollection chartModifiers) {
        if (this.chartModifiers != chartModifiers ||
                (this.chartModifiers == null ||
                        !this.chartModifiers.isAttached())) {
            detachChartModifiers(this.chartModifiers);
            detachChartModifiers(chartModifiers);

            this.chartModifiers = chartModifiers;
            if (chartModifiers != null) {
                chartModifiers.attach(services);
            }

            refresh2();
        }
    }

    private void detachChartModifiers(ModifierCollection chartModifiers) {
        if (chartModifiers != null) {
            if (chartModifiers.isAttached()) {
                chartModifiers.detach();
            }
        }
    }

    /**
     * Publishing the canvas context on the bus lets subscribers draw with it.
     */
    @Override
    public void drawWith(CanvasContext context) {
        eventBus.publish(context);
    }

    /**
     * Stores the style id that getTheme returns, sets the background from the style and passes the
     * style on to each series.
     */
    @Override
    public void onStyleReady(SeriesStyle style) {
        theme = style.getStyleId();
        setBackgroundResource(style.getTitleStyleRes());
        for (Object rs : renderableSeries) {
            ((SegmentSeriesApi) rs).onStyleReady(style);
        }
        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            for (Object cm : chartModifiers) {
                // a present modifier cannot take the style and fails with a NullPointerException
                throw null;
            }
        }
    }

    @Override
    public void requestRedraw() {
        LayoutUtils.scheduleLayout(layoutScheduler);
    }

    @Override
    public void removeHandler(MotionEventListener listener) {
        synchronized (motionListeners) {
            motionListeners.remove(listener);
        }
    }

    @Override
    public void addHandler(MotionEventListener listener) {
        // Null listeners are rejected here, so the dispatch loops never meet a null entry.
        ArgumentChecks.checkNotNull(listener, "dispatcher");
        synchronized (motionListeners) {
            motionListeners.add(listener);
        }
    }

    @Override
    public final ModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    /**
     * @return The radius of the hole, relative or in pixels depending on the sizing mode.
     */
    public final float getHoleRadius() {
        return holeRadiusProperty.getValue();
    }

    /**
     * @return The sizing mode for the hole radius.
     */
    public final SizingMode getHoleRadiusSizingMode() {
        return holeRadiusModeProperty.getValue();
    }

    @Override
    public final ChartLayer getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final ComponentCollection getRenderableSeries() {
        return renderableSeries;
    }

    public final ComponentCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    /**
     * @return The spacing between series.
     */
    public final float getSeriesSpacing() {
        return seriesSpacingProperty.getValue();
    }

    /**
     * @return The sizing mode for the series spacing.
     */
    public final SizingMode getSeriesSpacingMode() {
        return seriesSpacingModeProperty.getValue();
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
        // Re-attaches the current modifiers; attachChartModifiers skips this when they are still
        // attached.
        attachChartModifiers(chartModifiers);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachChartModifiers(chartModifiers);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Results are ORed, so the event counts as handled if the parent or any listener handles
        // it, and every listener still receives it.
        boolean result = super.onGenericMotionEvent(event);
        synchronized (motionListeners) {
            for (int i = 0, z = motionListeners.size(); i < z; i++) {
                result |= motionListeners.get(i).onGenericMotionEvent(event);
            }
        }
        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ComponentCollection series = getRenderableSeries();

        int seriesCount = series.size();
        if (seriesCount <= 0) return;

        int width = r - l;
        int height = b - t;

        float cx = width / 2f + l;
        float cy = height / 2f + t;

        float measuredRadius = 0;
        float normalizedRadius = 0;
        float maxStrokeWidth = 0.0f;
        // Each series height adds to the relative sum if its getLegendInfo() is Relative, and to
        // the pixel sum otherwise; the widest stroke is kept as a margin.
        for (int i = 0; i < seriesCount; i++) {
            SegmentSeriesApi segments = (SegmentSeriesApi) series.get(i);
            float pieceRadius = segments.getHeight();
            if (segments.getLegendInfo() == SizingMode.Relative) {
                normalizedRadius += pieceRadius;
            } else {
                measuredRadius += pieceRadius;
            }
            maxStrokeWidth = Math.max(maxStrokeWidth, segments.getStrokeWidth());
        }

        float holeRadius = getHoleRadius();
        boolean holeRadiusMode = getHoleRadiusSizingMode() == SizingMode.Absolute;
        if (holeRadiusMode) {
            measuredRadius += holeRadius;
        } else {
            normalizedRadius += holeRadius;
        }

        float seriesSpacing = getSeriesSpacing();
        // There are n-1 gaps for n series.
        float totalSpacing = seriesSpacing * (seriesCount - 1);
        boolean spacingMode = getSeriesSpacingMode() == SizingMode.Absolute;
        if (spacingMode) {
            measuredRadius += totalSpacing;
        } else {
            normalizedRadius += totalSpacing;
        }

        // Example: width 400, height 300; one Relative series of height 1 and one Absolute series
        // of height 20; stroke 2; hole 1 Relative; spacing 15 Absolute. Pixel sum = 20+15 = 35 and
        // relative sum = 1+1 = 2, so (150-35-4)/2 = 55.5 px per unit. With a relative sum of zero,
        // 50 is used.
        float relativeRadius = normalizedRadius > 0 ? (Math.min(width, height) / 2f - measuredRadius - maxStrokeWidth * 2f) / normalizedRadius : 50;

        layoutState.secondValue = relativeRadius;
        layoutState.thirdValue = spacingMode ? seriesSpacing : seriesSpacing * relativeRadius;
        layoutState.point.set(cx, cy);

        // In the example, the first series gets 55.5 and the second gets 55.5+15 = 70.5; each
        // later series gets the previous radius plus thirdValue.
        layoutState.firstValue = holeRadiusMode ? holeRadius : holeRadius * relativeRadius;
        ((SegmentSeriesApi) series.get(0)).applyStyle(layoutState);

        for (int i = 1; i < seriesCount; i++) {
            layoutState.firstValue += layoutState.thirdValue;
            ((SegmentSeriesApi) series.get(i)).applyStyle(layoutState);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ComponentCollection series = getRenderableSeries();
        int count = series.size();
        if (count > 0) {
            float radiusSum = 0f;
            float maxStrokeWidth = 0.0f;
            for (int i = 0; i < count; i++) {
                SegmentSeriesApi segments = (SegmentSeriesApi) series.get(i);
                // Each relative item counts as 50 in this estimate, and an absolute item counts as
                // its own height.
                radiusSum += segments.getLegendInfo() == SizingMode.Relative ? 50 : segments.getHeight();
                maxStrokeWidth = Math.max(maxStrokeWidth, segments.getStrokeWidth());
            }
            float r = radiusSum;
            if (getHoleRadiusSizingMode() == SizingMode.Absolute) {
                r += getHoleRadius();
            } else {
                r += 50;
            }

            float spacing = (count - 1) * getSeriesSpacing();
            if (getSeriesSpacingMode() != SizingMode.Absolute) {
                spacing *= 50;
            }

            r += spacing;
            // Example: one Relative series and one Absolute series of height 20, a Relative hole,
            // spacing 15 Absolute and stroke 2 give 50+20+50+15 = 135, so the side is 137.
            int squareSize = (int)(r + maxStrokeWidth);
            // If both modes are UNSPECIFIED, the estimate stands. If one is UNSPECIFIED, the other
            // spec decides. If neither is, the smaller of View.getDefaultSize for each is used,
            // which for AT_MOST or EXACTLY is the spec size.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ||
                    MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    squareSize = View.getDefaultSize(squareSize, heightMeasureSpec);
                } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    squareSize = View.getDefaultSize(squareSize, widthMeasureSpec);
                } else {
                    squareSize = Math.min(
                            View.getDefaultSize(squareSize, widthMeasureSpec),
                            View.getDefaultSize(squareSize, heightMeasureSpec));
                }
            }
            // Both dimensions get the same EXACTLY spec, so the parent measures a square.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = widthMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Announces the new size on the bus as this view's layoutEvent.
        eventBus.publish(layoutEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        synchronized (motionListeners) {
            for (int i = 0, z = motionListeners.size(); i < z; i++) {
                result |= motionListeners.get(i).onTouchEvent(event);
            }
        }
        return result;
    }

    @Override
    public void refresh2() {
        overlayView.postInvalidate();
    }

    public final void setChartModifiers(ModifierCollection modifiers) {
        attachChartModifiers(modifiers);
    }

    public final void setHoleRadius(float holeRadius) {
        holeRadiusProperty.setValue(holeRadius);
    }

    public final void setHoleRadiusSizingMode(SizingMode sizing) {
        holeRadiusModeProperty.setValue(sizing);
    }

    public final void setRenderableSeries(ComponentCollection renderableSeries) {
        // Passing the current collection again does nothing: no detach, no notification, no
        // redraw.
        if (this.renderableSeries == renderableSeries) return;

        if (this.renderableSeries != null) {
            // The old series are detached and the observer removed, so changes to that old
            // collection no longer reach this chart.
            for (int i = 0, z = this.renderableSeries.size(); i < z; i++) {
                ((SegmentSeriesApi) this.renderableSeries.get(i)).detach();
            }
            this.renderableSeries.removeObserver(seriesChangeListener);
        }

        this.renderableSeries = renderableSeries;
        if (renderableSeries != null) {
            renderableSeries.addObserver(seriesChangeListener);
            for (int i = 0, z = this.renderableSeries.size(); i < z; i++) {
                ((SegmentSeriesApi) this.renderableSeries.get(i)).attach(services);
            }
        }

        // Modifiers learn about the swap through onEventN with this chart.
        if (chartModifiers != null && !chartModifiers.isEmpty()) {
            chartModifiers.onEventN(this);
        }

        refresh2();
    }

    public void setRenderedListener(SurfaceRenderedListener listener) {

    }

    public final void setSeriesSpacing(float seriesSpacing) {
        seriesSpacingProperty.setValue(seriesSpacing);
    }

    public final void setSeriesSpacingMode(SizingMode sizing) {
        seriesSpacingModeProperty.setValue(sizing);
    }

    public final void setTheme(int theme) {
        // Style lookup runs only when the id differs; any exception is logged and not rethrown, so
        // the current style stays in place.
        if (this.theme != theme) {
            try {
                SeriesStyleRegistry.applyStyle(this, theme, getContext());
            } catch (Exception e) {
                Logger.getInstance().logError(e);
            }
        }
    }
}
