/*
 * Renders one chart surface frame. execute creates a diagnostics collector. renderFrame then
 * checks the surface configuration, acquires the surface and calls prepareRender, which checks
 * visible ranges and the measured viewport and binds series and annotations to their axes by id.
 * Only if that succeeds do render stages run and the frame get drawn: background first, then the
 * clipped plot area, then the axes. Series data locks and axis render locks are held through
 * scopes opened with try-with-resources, so they are released even if a step throws. In the plot
 * area, axis layer callbacks run before the series, and selectable series are drawn last.
 */
package chart.render2;

import android.graphics.Rect;

import com.ixvevio.charting.visuals.annotations.AnnotationApi;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import app.collections.AnnotationCollection;
import app.collections.AxisCollection;
import app.collections.DecoratorCollection;
import app.graphics.Canvas2;
import app.graphics.DelegatingCanvas;
import app.graphics.FillStyle;
import app.graphics.GraphicsFactory;
import app.graphics.RenderView;
import app.graphics.Renderer;
import app.ixvevio.surface.ChartSurface;
import app.trigger.TriggerListener;

import chart.layout.ChartLayout;
import chart.render.RenderableSeriesApi;

import predicates.ItemPredicate;
import geometry.LayoutSize;

import util.CollectionUtils;
import util.Logger;

import util.ReadLock;

import axes.Axis;
import axes.AutoRange;

public final class SurfaceRenderer implements Renderer {

    /**
     * Applied by validateVisibleRange to both the X and the Y axis collections.
     */
    private static final ItemPredicate<Axis> visibilityFilter = new ItemPredicate<Axis>() {

        @Override
        public boolean matches(final Axis item) {
            // Matches an axis whose range is invalid and never auto-ranges; any match marks the axes
            // as unusable for this frame.
            return item.isRangeInvalid() && item.getAutoRangeMode() == AutoRange.Never;
        }
    };

    /**
     * Decides whether the no-data warning is added; SeriesRenderScope uses the same hasDataSeries
     * test to choose which series to lock.
     */
    private static final ItemPredicate<RenderableSeriesApi> dataSeriesFilter =
            new ItemPredicate<RenderableSeriesApi>() {

        @Override
        public boolean matches(final RenderableSeriesApi item) {
            return item.hasDataSeries();
        }
    };

    private final ChartSurface surface;
    /**
     * Null unless onAttach received a view that was not ready; drawBackground skips it when null.
     */
    private Backdrop backgroundLayer;
    private final float[] matrix = new float[16];
    /**
     * Reused clip canvas. drawSeriesArea points it at the frame canvas with the series-area rect
     * and releases it afterwards.
     */
    private final DelegatingCanvas layoutClip = new DelegatingCanvas();
    /**
     * Filled by axes in drawAxisLayers, then executed and cleared before that method returns.
     */
    private final RenderLayers seriesLayers = new RenderLayers();
    /**
     * Scratch list of selectable series for one drawSeries call; it is emptied in finally, so
     * nothing carries over between frames.
     */
    private final ArrayList deferredSeries = new ArrayList();
    /**
     * Reused for every frame; its canvas and context fields are set only around the
     * setLayoutConfig call.
     */
    private final RenderState renderContext;

    public SurfaceRenderer(final ChartSurface surface) {
        this.surface = surface;
        renderContext = new RenderState(surface);
    }

    private void drawContent(final Canvas2 canvas, final GraphicsFactory context) {
        // Later steps paint over earlier ones, so the axes end up above the plot area.
        drawBackground(canvas, context);
        drawSeriesArea(canvas, context);
        drawAxes(canvas, context);
    }

    private static boolean validateVisibleRange(
            final DecoratorCollection renderableSeries,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final RenderDiagnostics diagnostics) {

        // Only invalidAxes can make the result false; the empty and no-data checks just add
        // warnings. Example: with no series and valid axes, both warnings are added, because
        // hasDataSeries is false whenever the collection is empty, yet the method still returns
        // true.
        boolean invalidAxes = CollectionUtils.anyItemMatches(xAxes, visibilityFilter)
                || CollectionUtils.anyItemMatches(yAxes, visibilityFilter);
        boolean validAxes = !invalidAxes;
        boolean collectionEmpty = CollectionUtils.isEmpty(renderableSeries);
        boolean hasDataSeries = !collectionEmpty && CollectionUtils.anyMatch(renderableSeries, dataSeriesFilter);
        if (invalidAxes) {
            diagnostics.addError("Because the VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        }
        if (collectionEmpty) {
            diagnostics.addWarning("Because the IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
        }
        if (!hasDataSeries) {
            diagnostics.addWarning("Because none of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
        }
        return validAxes;
    }

    private static boolean validateViewport(final LayoutSize value, final RenderDiagnostics diagnostics) {
        // Each side must be at least 2, so a 1x500 viewport fails and adds one error.
        boolean viewportVisible = value.width >= 2 && value.height >= 2;

        if (!viewportVisible) {
            diagnostics.addError("Because the IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
        }

        return viewportVisible;
    }

    /**
     * Returns a background layer only when the view reports that it is not ready; otherwise it
     * returns null and no background is drawn.
     */
    private Backdrop createBackground(final RenderView view) {
        Backdrop result = null;

        if (!view.isReady()) {
            result = new BackgroundLayer(surface);
        }

        return result;
    }

    /**
     * Checks in a fixed order and stops at the first failure: render surface, both axis
     * collections present, X axes non-empty, Y axes non-empty, viewport manager, layout manager.
     * Each failing branch sets its own message, so a failed check always adds exactly one error. A
     * pass here is what lets prepareRender and the draw methods use these members without checking
     * them again.
     */
    private static boolean validateSurface(final ChartSurface surface, final RenderDiagnostics diagnostics) {
        boolean configurationValid = false;
        String errorMessage = null;
        RenderView renderContext = surface.getRenderSurface();
        AbstractCollection xAxes = surface.getXAxes();
        AbstractCollection yAxes = surface.getYAxes();
        TriggerListener viewportManager = surface.getViewportManager();
        ChartLayout layoutManager = surface.getLayoutManager();

        if (renderContext != null) {
            if (xAxes != null && yAxes != null) {
                if (!xAxes.isEmpty()) {
                    if (!yAxes.isEmpty()) {
                        if (viewportManager != null) {
                            if (layoutManager != null) {
                                configurationValid = true;
                            } else {
                                errorMessage = "Because the IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager";
                            }
                        } else {
                            errorMessage = "Because the IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager";
                        }
                    } else {
                        errorMessage = "Because the IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis";
                    }
                } else {
                    errorMessage = "Because the IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis";
                }
            } else {
                errorMessage = "Because the IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM";
            }
        } else {
            errorMessage = "Because the IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface";
        }

        if (!configurationValid) {
            diagnostics.addError(errorMessage);
        }

        return configurationValid;
    }

    /**
     * X axes are drawn before Y axes, each in collection order.
     */
    private void drawAxes(final Canvas2 canvas, final GraphicsFactory context) {
        drawAxisList(canvas, context, surface.getXAxes());
        drawAxisList(canvas, context, surface.getYAxes());
    }

    private static void drawAxisList(
            final Canvas2 canvas,
            final GraphicsFactory context,
            final AxisCollection list) {

        int length = list.size();

        for (int i = 0; i < length; i++) {
            ((Axis) list.get(i)).draw(canvas, context);
        }
    }

    /**
     * Every X axis and then every Y axis can register callbacks into seriesLayers. In finally,
     * layers 0 to 2 run and all groups are cleared, so callbacks from this frame never reach the
     * next one even if an axis throws; the exception still propagates afterwards.
     */
    private void drawAxisLayers(final Canvas2 canvas, final GraphicsFactory context) {
        try {
            AxisCollection list1 = surface.getXAxes();
            int length1 = list1.size();

            for (int i = 0; i < length1; i++) {
                ((Axis) list1.get(i)).drawLayered(canvas, context, seriesLayers);
            }

            AxisCollection list2 = surface.getYAxes();
            int length2 = list2.size();

            for (int i = 0; i < length2; i++) {
                ((Axis) list2.get(i)).drawLayered(canvas, context, seriesLayers);
            }
        } finally {
            seriesLayers.execute(canvas, context);
            seriesLayers.dispose();
        }
    }

    private void drawBackground(final Canvas2 canvas, final GraphicsFactory context) {
        if (backgroundLayer != null) {
            backgroundLayer.draw(canvas, context);
        }
    }

    private void drawSeriesArea(final Canvas2 canvas, final GraphicsFactory context) {
        // Everything drawPlotArea draws goes through layoutClip, which delegates to the frame
        // canvas using the series area's layout rect.
        Rect bounds = surface.getRenderableSeriesArea().getLayoutRect();
        layoutClip.setDelegateRect(canvas, bounds, true);
        drawPlotArea(layoutClip, context);
        layoutClip.release();
    }

    private void drawPlotArea(final Canvas2 canvas, final GraphicsFactory context) {
        // The fill covers the clip canvas from its origin to the size it reports.
        int width = canvas.getCanvasWidth();
        int height = canvas.getCanvasHeight();
        FillStyle areaFill = surface.getRenderableSeriesAreaFillStyle();

        // The fill is drawn only when a style is set and visible, and before the axis layers and
        // series so that they paint over it.
        if (areaFill != null) {
            if (areaFill.isVisible()) {
                canvas.drawRect(0.0f, 0.0f, width, height, context.getPerPrimitiveShader(areaFill));
            }
        }

        drawAxisLayers(canvas, context);
        drawSeries(canvas, context);
    }

    private void drawSeries(final Canvas2 canvas, final GraphicsFactory context) {
        DecoratorCollection list = surface.getRenderableSeries();

        // Nothing is drawn and the deferred list is not touched when the collection is empty.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        try {
            int length1 = list.size();

            for (int i = 0; i < length1; i++) {
                RenderableSeriesApi item = (RenderableSeriesApi) list.get(i);

                // Null entries are skipped.
                if (item != null) {
                    // Selectable series are drawn after all others so they end up on top.
                    if (item.isSelectable()) {
                        deferredSeries.add(item);
                    } else {
                        item.draw(canvas, context);
                    }
                }
            }

            // Deferred series keep their collection order. Example: for A (selectable), B, C
            // (selectable), the draw order is B, A, C.
            int length2 = deferredSeries.size();

            for (int i = 0; i < length2; i++) {
                ((RenderableSeriesApi) deferredSeries.get(i)).draw(canvas, context);
            }
        } finally {
            // Cleared even when a draw throws, so stale series never reach the next call.
            deferredSeries.clear();
        }
    }

    /**
     * Passes every X axis and then every Y axis to the viewport manager's onUpdate. prepareRender
     * calls this before the visible range check, so it runs even for frames that later fail.
     */
    private static void attachAxes(
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final TriggerListener viewportManager) {

        int length1 = xAxes.size();

        for (int i = 0; i < length1; i++) {
            viewportManager.onUpdate((Axis) xAxes.get(i));
        }

        int length2 = yAxes.size();

        for (int i = 0; i < length2; i++) {
            viewportManager.onUpdate((Axis) yAxes.get(i));
        }
    }

    /**
     * Treats each X axis, Y axis and renderable series as a RenderStage with this frame's factory.
     * Every item must implement RenderStage, or the cast throws and renderFrame logs the exception
     * before anything is drawn.
     */
    private void validateComponents(final GraphicsFactory context, final RenderDiagnostics diagnostics) {
        applyRenderStages(surface.getXAxes(), context, diagnostics);
        applyRenderStages(surface.getYAxes(), context, diagnostics);
        applyRenderStages(surface.getRenderableSeries(), context, diagnostics);
    }

    /**
     * Binds each annotation to the axes named by its ids. If either axis is missing, the
     * annotation is not bound, and one warning is added for each missing axis, naming the
     * annotation type's simple name and the id, or "null" when the id is absent. Example: X id
     * "top" with no such axis and a valid Y id gives one warning naming "top". Otherwise Y5
     * receives both axes. The size is read on every pass of the loop.
     */
    private static void attachAnnotations(
            final AnnotationCollection items,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final RenderDiagnostics diagnostics) {

        for (int i = 0; i < items.size(); i++) {
            AnnotationApi item = (AnnotationApi) items.get(i);
            String xAxisId = item.getXAxisId();
            String yAxisId = item.getYAxisId();
            Axis xAxis = xAxes.findAxisById(xAxisId);
            Axis yAxis = yAxes.findAxisById(yAxisId);

            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    String message = "Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.";
                    Object[] args = new Object[2];
                    args[0] = item.getClass().getSimpleName();
                    String id = xAxisId;

                    if (id == null) {
                        id = "null";
                    }

                    args[1] = id;
                    diagnostics.addWarning(String.format(message, args));
                }

                if (yAxis == null) {
                    String message = "Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.";
                    Object[] args = new Object[2];
                    args[0] = item.getClass().getSimpleName();
                    String id = yAxisId;

                    if (id == null) {
                        id = "null";
                    }

                    args[1] = id;
                    diagnostics.addWarning(String.format(message, args));
                }
            } else {
                item.Y5(xAxis, yAxis);
            }
        }
    }

    /**
     * Calls onEnter for each X axis and onExit for each Y axis on the viewport manager.
     * prepareRender reaches this only after the visible range check passes.
     */
    private static void detachAxes(
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final TriggerListener viewportManager) {

        int length1 = xAxes.size();

        for (int i = 0; i < length1; i++) {
            viewportManager.onEnter((Axis) xAxes.get(i));
        }

        int length2 = yAxes.size();

        for (int i = 0; i < length2; i++) {
            viewportManager.onExit((Axis) yAxes.get(i));
        }
    }

    /**
     * Lets each axis add its own findings to diagnostics; prepareRender calls this while the axis
     * render locks are held.
     */
    private static void checkAxes(final AxisCollection items, final RenderDiagnostics diagnostics) {
        int count = items.size();

        for (int i = 0; i < count; i++) {
            Axis item = (Axis) items.get(i);
            item.validate(diagnostics);
        }
    }

    /**
     * Returns true only when the visible ranges and the measured viewport are valid. Series data
     * locks are held for the whole body. Axis render locks are held only while the axes are
     * checked and series and annotations are bound to them. When the range check fails, detachAxes
     * and measure are never reached. Exceptions from any step propagate after the open scopes
     * close. width and height are the canvas size passed in by renderFrame.
     */
    public static boolean prepareRender(
            final ChartSurface surface,
            final RenderDiagnostics diagnostics,
            final int width,
            final int height) throws Exception {

        boolean configurationValid;
        boolean visibilityValid;
        DecoratorCollection renderableSeries = surface.getRenderableSeries();
        AxisCollection xAxes = surface.getXAxes();
        AxisCollection yAxes = surface.getYAxes();
        TriggerListener viewportManager = surface.getViewportManager();
        ChartLayout layoutManager = surface.getLayoutManager();
        AnnotationCollection annotations = surface.getAnnotations();

        // Locks the data of each series that has a data series until the outer try ends, including
        // when a step throws.
        try (SurfaceRenderer.SeriesRenderScope seriesScope = new SurfaceRenderer.SeriesRenderScope(renderableSeries)) {
            attachAxes(xAxes, yAxes, viewportManager);
            visibilityValid = validateVisibleRange(renderableSeries, xAxes, yAxes, diagnostics);

            if (!visibilityValid) {
                configurationValid = false;
            } else {
                detachAxes(xAxes, yAxes, viewportManager);

                // The layout is measured against the canvas size. The result must pass
                // validateViewport before it is stored in diagnostics.
                LayoutSize viewport = layoutManager.measure(width, height);
                boolean viewportValid = validateViewport(viewport, diagnostics);

                if (!viewportValid) {
                    configurationValid = false;
                } else {
                    // Axis locks are taken after the viewport is known and released before the
                    // method returns.
                    try (SurfaceRenderer.AxisRenderScope axisScope = new SurfaceRenderer.AxisRenderScope(xAxes, yAxes)) {
                        diagnostics.setViewport(viewport);

                        checkAxes(xAxes, diagnostics);
                        checkAxes(yAxes, diagnostics);

                        // Binds each series to its axes through updateAxes, or warns about missing
                        // axes.
                        drawRenderableSeries(renderableSeries, xAxes, yAxes, diagnostics);
                        attachAnnotations(annotations, xAxes, yAxes, diagnostics);
                    }
                    // Set only after the axis scope closes normally; if a step throws, the
                    // exception leaves the method without a result.
                    configurationValid = true;
                }
            }
        }

        return configurationValid;
    }

    private static void applyRenderStages(
            final List items,
            final GraphicsFactory context,
            final RenderDiagnostics diagnostics) {
        int length = items.size();

        for (int i = 0; i < length; i++) {
            ((RenderStage) items.get(i)).apply(context, diagnostics);
        }
    }

    /**
     * Resolves each series' X and Y axis ids. When both axes exist, updateAxes receives them
     * together with diagnostics. Otherwise one warning is added per missing axis, with the type
     * name and the id ("null" when absent), and the series is not updated for this frame.
     */
    private static void drawRenderableSeries(
            final DecoratorCollection items,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final RenderDiagnostics diagnostics) {

        int count = items.size();

        for (int i = 0; i < count; i++) {
            RenderableSeriesApi item = (RenderableSeriesApi) items.get(i);
            String xAxisId = item.getXAxisId();
            String yAxisId = item.getYAxisId();
            Axis xAxis = xAxes.findAxisById(xAxisId);
            Axis yAxis = yAxes.findAxisById(yAxisId);

            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    String message = "Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.";
                    Object[] args = new Object[2];
                    args[0] = item.getClass().getSimpleName();
                    String id = xAxisId;

                    if (id == null) {
                        id = "null";
                    }

                    args[1] = id;
                    diagnostics.addWarning(String.format(message, args));
                }

                if (yAxis == null) {
                    String message = "Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.";
                    Object[] args = new Object[2];
                    args[0] = item.getClass().getSimpleName();
                    String id = yAxisId;
                    if (id == null) {
                        id = "null";
                    }

                    args[1] = id;
                    diagnostics.addWarning(String.format(message, args));
                }
            } else {
                item.updateAxes(xAxis, yAxis, diagnostics);
            }
        }
    }

    @Override
    public void setViewport(final int left, final int top, final int right, final int bottom) {
        // Only invalidates the surface layout and does not keep the bounds; renderFrame reads the
        // size from the canvas on every frame.
        surface.invalidateLayout();
    }

    @Override
    public void execute(final Canvas2 canvas, final GraphicsFactory context) {
        // A new diagnostics collector per frame, closed after renderFrame. Any exception is logged
        // and not rethrown.
        try (
                RenderDiagnostics diagnostics = new RenderDiagnostics();
        ) {
            renderFrame(canvas, context, diagnostics);
        } catch (Exception error) {
            Logger.getInstance().logError(error);
        }
    }

    @Override
    public void onAttach(final RenderView view) {
        // The background layer is chosen once per attach, based on whether the view is ready at
        // that moment.
        backgroundLayer = createBackground(view);
    }

    @Override
    public void onDetach(final RenderView view) {
        // Disposing and clearing the field lets a later onAttach create a new layer.
        if (backgroundLayer != null) {
            backgroundLayer.dispose();
            backgroundLayer = null;
        }
    }

    public void renderFrame(
            final Canvas2 canvas,
            final GraphicsFactory context,
            final RenderDiagnostics diagnostics) {

        // A configuration error ends the frame before the surface is acquired; the error is
        // already recorded in diagnostics.
        if (!validateSurface(surface, diagnostics)) {
            return;
        }

        // The handle from acquire is closed when the block ends, including on exceptions, which
        // are logged here rather than passed to execute.
        try (
                AutoCloseable suspendHandle = surface.acquire();
        ) {
            boolean valid = prepareRender(surface, diagnostics, canvas.getCanvasWidth(), canvas.getCanvasHeight());

            if (valid) {
                // Stages run only for a valid frame and before any drawing, after prepareRender
                // has already released the series and axis locks.
                validateComponents(context, diagnostics);
                drawContent(canvas, context);

                // The render state only holds the canvas and context while the surface uses it.
                renderContext.canvas = canvas;
                renderContext.context = context;
                // The surface receives the shared state while canvas and context are set.
                surface.setLayoutConfig(renderContext);
                renderContext.canvas = null;
                renderContext.context = null;
            }
        } catch (Exception error) {
            Logger.getInstance().logError(error);
        }
    }

    /**
     * Takes the render lock of every non-null axis, X axes first and then Y axes, and records each
     * lock so that close releases exactly those, in the order they were taken.
     */
    public static class AxisRenderScope implements AutoCloseable {

        private final ArrayList activeContexts;

        /**
         * Private, so only SurfaceRenderer can open this scope.
         */
        private AxisRenderScope(
                final AxisCollection xAxes,
                final AxisCollection yAxes) {

            int xCount = xAxes.size();
            int yCount = yAxes.size();
            // Sized for every axis, although null axes add nothing.
            activeContexts = new ArrayList(xCount + yCount);

            for (int i = 0; i < xCount; i++) {
                Axis axis = (Axis) xAxes.get(i);

                if (axis != null) {
                    ReadLock lock = axis.getRenderLock();
                    activeContexts.add(lock);
                    lock.lock();
                }
            }

            for (int i = 0; i < yCount; i++) {
                Axis axis = (Axis) yAxes.get(i);

                if (axis != null) {
                    ReadLock lock = axis.getRenderLock();
                    activeContexts.add(lock);
                    lock.lock();
                }
            }
        }

        @Override
        public void close() {
            int length = activeContexts.size();

            for (int i = 0; i < length; i++) {
                ((ReadLock) activeContexts.get(i)).unlock();
            }

            // Clearing means a second close releases nothing.
            activeContexts.clear();
        }
    }

    /**
     * Locks the data profiler of each non-null series that has a data series; series without one
     * are neither locked nor recorded.
     */
    public static class SeriesRenderScope implements AutoCloseable {

        private final ArrayList activeContexts;

        public SeriesRenderScope(final DecoratorCollection items) {
            int count = items.size();
            // Sized for every series, although only series with data are added.
            activeContexts = new ArrayList(count);

            for (int i = 0; i < count; i++) {
                RenderableSeriesApi item = (RenderableSeriesApi) items.get(i);

                if (item != null && item.hasDataSeries()) {
                    ReadLock lock = item.getDataProfiler();
                    activeContexts.add(lock);
                    lock.lock();
                }
            }
        }

        @Override
        public void close() {
            int length = activeContexts.size();

            for (int i = 0; i < length; i++) {
                ((ReadLock) activeContexts.get(i)).unlock();
            }

            // Clearing means a second close releases nothing.
            activeContexts.clear();
        }
    }
}
