/*
 * Positions a rectangular annotation on a chart from two data-space corners (x1, y1) and (x2, y2),
 * turns them into pixels on one of three annotation layers, and lets the user select, drag and
 * resize it. attach(ServiceContainer) must run first: it chains the service registry, stores the
 * parent ChartSurface, builds the renderer from the RendererSource and adds the view to its layer,
 * and detach undoes these steps in reverse. Each observable property change calls refresh(), which
 * reads the current axis ranges and goes through updateRange, applyRange and computeRenderData
 * into the shared renderData. The renderer then decides visibility and layout. Touch editing runs
 * beginDrag, dragTo, endDrag through activeDragHandle, and the nested SelectionRenderer maps pixel
 * edits back to data values through setCornerFromPixel.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.disposable.Attachable;
import app.disposable.BooleanProperty;
import app.disposable.Disposable;
import app.disposable.EnableableDisposable;
import app.disposable.IntProperty;
import app.disposable.ObservableValue;
import app.disposable.ReferenceCountedDisposable;
import app.disposable.Touchable;
import app.disposable.Updatable;
import app.ixvevio.surface.ChartSurface;
import app.collections.AxisCollection;
import app.style.SeriesStyle;
import app.style.SeriesStyleRegistry;
import app.style.StyleReceiver;
import observable.CollectionChange;
import layout.PositionedLayout.PositionedLayoutParams;
import modes.AxisDirection;
import services.ServiceAttachable;
import services.ServiceContainer;
import services.ServiceRegistry;
import utils.FloatUtil;
import utils.HitTestUtils;
import utils.LayoutUtils;
import util.Logger;
import ranges.AxisRange;
import rendering.RenderContext;
import rendering.RendererSource;
import axes.AnchorSide;
import axes.Axis;

public abstract class BaseAnnotation extends FrameLayout implements IAnnotation, Attachable, ServiceAttachable, Updatable, StyleReceiver, Selectable {

    /**
     * Adorner that outlines the selected annotation and draws four corner grips, and turns grip or
     * body drags into corner edits on the annotation. draw is final, so subclasses change the
     * outline by overriding buildSelectionPath or drawFrame.
     */
    public static abstract class SelectionRenderer extends AnnotationAdorner {

        /**
         * When true, the selection frame is clipped to renderData.bounds, the layout rectangle of
         * the hosting layer, so grips cannot paint outside it.
         */
        private final boolean clipToBounds;
        /**
         * Reused for every frame; drawSelectionPath rewinds it after drawing, so it is empty again
         * at the start of the next frame without allocating a new Path.
         */
        protected final Path clipPath = new Path();

        public SelectionRenderer(BaseAnnotation annotation, boolean clipToBounds) {
            super(annotation);
            this.clipToBounds = clipToBounds;
        }

        @Override
        public final void draw(Canvas canvas) {
            // Draws whatever the last computeRenderData stored; draw itself never recomputes
            // coordinates, so a stale frame shows until the next refresh or layout.
            AnnotationCoordinates renderData = annotation.renderData;

            if (clipToBounds) {
                // The save/restore pair keeps the clip from leaking into anything else the adorner
                // layer draws later on the same canvas.
                canvas.save();
                canvas.clipRect(renderData.bounds);
                drawFrame(canvas, renderData);
                canvas.restore();
            } else {
                drawFrame(canvas, renderData);
            }
        }

        @Override
        public void resize(float localX, float localY, int gripIndex) {
            // localX/localY are taken as the new pixel position of the grabbed corner, and
            // setCornerFromPixel converts that position to data values through the current axes.
            annotation.setCornerFromPixel(localX, localY, gripIndex, annotation.getXAxis(), annotation.getYAxis());
        }

        @Override
        public void move(AnnotationCoordinates coordinates, float offsetX, float offsetY, AnnotationLayer annotationSurface) {
            moveBounds(coordinates, offsetX, offsetY, annotationSurface);
        }

        @Override
        public AnnotationDragger createDragHandle(float localX, float localY, AnnotationListenerHost listenerHost) {
            // Grip positions in renderData are relative to the layer, while the touch arrives in
            // adorner coordinates, so the touch is shifted by the layer's top-left before hit
            // testing.
            AnnotationCoordinates coordinates = annotation.renderData;

            Rect bounds = coordinates.bounds;

            // Example: bounds.left = 40 and a touch at x = 140 gives adjustedX = 100, which hits a
            // grip drawn for corner1.x = 100.
            int offsetX = -bounds.left;
            int offsetY = -bounds.top;

            float adjustedX = localX + offsetX;
            float adjustedY = localY + offsetY;

            // Grips are tested before the body, so a touch on a corner starts a resize even though
            // the corner also lies inside the annotation.
            int gripIndex = findGripIndex(adjustedX, adjustedY, coordinates);
            if (gripIndex != -1) {
                return createResizeHandle(gripIndex, offsetX, offsetY);
            }

            // The body test uses the unshifted point. A null result means the touch starts no
            // drag, and beginDrag then reports false.
            return annotation.hitTestWith(localX, localY, listenerHost) ? createMoveHandle() : null;
        }

        /**
         * The annotation counts as hidden only when both corners lie beyond the same edge of the
         * layer. An annotation that spans the layer, such as x1 = -10 and x2 = 600 on a width of
         * 500, stays visible. A corner exactly on the width or height still counts as inside.
         */
        @Override
        public boolean isVisible(AnnotationCoordinates coordinates, AnnotationLayer annotationSurface) {
            PointF corner1 = coordinates.corner1;
            float x1 = corner1.x;
            float y1 = corner1.y;

            PointF corner2 = coordinates.corner2;
            float x2 = corner2.x;
            float y2 = corner2.y;

            final int width = annotationSurface.getLayoutWidth();
            final int height = annotationSurface.getLayoutHeight();
            boolean isOut = (x1 < 0f && x2 < 0f) || (x1 > width && x2 > width) ||
                    (y1 < 0f && y2 < 0f) || (y1 > height && y2 > height);
            return !isOut;
        }

        /**
         * A move drags the whole annotation; the handle receives the annotation itself rather than
         * a grip index.
         */
        public AnnotationDragger createMoveHandle() {
            return new DragConstraintHandler(annotation);
        }

        /**
         * The offsets are the same negated bounds used in createDragHandle, so the resize handle
         * can convert later touches the same way.
         */
        public AnnotationDragger createResizeHandle(int gripIndex, int offsetX, int offsetY) {
            return new DragHandle(annotation, gripIndex, offsetX, offsetY);
        }

        /**
         * The outline is drawn before the grips so the grips paint on top of it.
         */
        public void drawFrame(Canvas canvas, AnnotationCoordinates coordinates) {
            drawSelectionPath(canvas, coordinates);
            drawResizeGrips(canvas, coordinates);
        }

        /**
         * The grips follow the clockwise index order of findGripIndex and setCorners: (x1,y1),
         * (x2,y1), (x2,y2), (x1,y2). The layer offset is added back because the corners are stored
         * relative to the layer.
         */
        public void drawResizeGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            int left = coordinates.bounds.left;
            int top = coordinates.bounds.top;

            PointF corner1 = coordinates.corner1;
            float x1 = corner1.x + left;
            float y1 = corner1.y + top;
            PointF corner2 = coordinates.corner2;
            float x2 = corner2.x + left;
            float y2 = corner2.y + top;

            ResizingGrip grip = annotation.getResizingGrip();
            grip.draw(canvas, x1, y1);
            grip.draw(canvas, x2, y1);
            grip.draw(canvas, x2, y2);
            grip.draw(canvas, x1, y2);
        }

        /**
         * Path and clipPath are the same object. The finally block draws and rewinds it even if
         * buildSelectionPath throws, so a half-built path never carries over into the next frame.
         */
        public final void drawSelectionPath(Canvas canvas, AnnotationCoordinates coordinates) {
            Path path = clipPath;
            try {
                buildSelectionPath(clipPath, coordinates);
            } finally {
                annotation.getAnnotationSelectionDrawable().drawPath(canvas, path);
                path.rewind();
            }
        }

        /**
         * Returns the first grip hit in the order 0, 1, 2, 3, so when grips overlap on a very
         * small annotation the lower index wins. Returns -1 when no grip is hit. The indices match
         * setCorners.
         */
        public int findGripIndex(float localX, float localY, AnnotationCoordinates coordinates) {
            PointF corner1 = coordinates.corner1;
            float x1 = corner1.x;
            PointF corner2 = coordinates.corner2;
            float x2 = corner2.x;
            float y1 = corner1.y;
            float y2 = corner2.y;

            ResizingGrip resizingGrip = annotation.getResizingGrip();

            if (resizingGrip.hitTest(localX, localY, x1, y1)) {
                return 0;
            } else if (resizingGrip.hitTest(localX, localY, x2, y1)) {
                return 1;
            } else if (resizingGrip.hitTest(localX, localY, x2, y2)) {
                return 2;
            } else if (resizingGrip.hitTest(localX, localY, x1, y2)) {
                return 3;
            }
            return -1;
        }

        /**
         * Shifts both corners by the pixel offset. If the moved annotation would fall wholly past
         * an edge, the offset on that axis is reduced so that the annotation's nearest edge rests
         * just inside the layer. A move that leaves the annotation only partly outside is applied
         * unchanged.
         */
        public void moveBounds(AnnotationCoordinates coordinates, float offsetX, float offsetY, AnnotationLayer annotationSurface) {
            PointF corner1 = coordinates.corner1;
            float x1 = corner1.x;
            PointF corner2 = coordinates.corner2;
            float x2 = corner2.x;
            float y1 = corner1.y;
            float y2 = corner2.y;

            float deltaX = offsetX;
            float deltaY = offsetY;

            float resultX1 = x1 + deltaX;
            float resultX2 = x2 + deltaX;
            float resultY1 = y1 + deltaY;
            float resultY2 = y2 + deltaY;

            int height = annotationSurface.getLayoutHeight();
            int width = annotationSurface.getLayoutWidth();

            // The check uses the half-open range [0, size) through isInsideAxis. NaN fails every
            // comparison, so a missing coordinate always takes the snapping path.
            boolean bothInside = isWithinAxis(resultX1, width) && isWithinAxis(resultY1, height) &&
                    isWithinAxis(resultX2, width) && isWithinAxis(resultY2, height);

            // If annotation will stay inside axis we just move it as is
            // Otherwise we move both corners to the closest position
            if (!bothInside) {
                // Replace missing (NaN) coordinates
                if (Float.isNaN(resultX1)) {
                    resultX1 = 0f;
                }
                if (Float.isNaN(resultX2)) {
                    resultX2 = resultX1;
                }
                if (Float.isNaN(resultY1)) {
                    resultY1 = 0f;
                }
                if (Float.isNaN(resultY2)) {
                    resultY2 = resultY1;
                }

                // Snap both coordinates to closest visible space
                float maxX = Math.max(resultX1, resultX2);
                float minX = Math.min(resultX1, resultX2);

                // Example: x1 = 10, x2 = 50 and offsetX = -80 give -70 and -30. maxX = -30, so
                // deltaX becomes -50 and the corners land at -40 and 0, leaving the right edge on
                // the layer's left border.
                if (maxX < 0f) {
                    deltaX -= maxX;
                }
                // Example: width 500, x1 = 10, x2 = 50 and offsetX = 600 give 610 and 650. The
                // limit becomes 499, deltaX becomes 600 - 111 = 489, and the corners land at 499
                // and 539, so the left edge rests on the last pixel column.
                if (minX > width) {
                    width -= 1;
                    deltaX -= minX - width;
                }

                float maxY = Math.max(resultY1, resultY2);
                float minY = Math.min(resultY1, resultY2);

                if (maxY < 0f) {
                    deltaY -= maxY;
                }
                if (minY > height) {
                    height -= 1;
                    deltaY -= minY - height;
                }
            }
            // Recomputed from the original corners with the possibly reduced deltas, so the
            // min/max adjustments above apply equally to both corners.
            resultX1 = x1 + deltaX;
            resultX2 = x2 + deltaX;
            resultY1 = y1 + deltaY;
            resultY2 = y2 + deltaY;

            Axis xAxis = annotation.getXAxis();
            Axis yAxis = annotation.getYAxis();

            // Writing grip 0 and grip 2 sets all four coordinate properties (x1, y1, x2, y2). Each
            // setter fires refreshListener, which moveBy holds back with its acquire() token.
            annotation.setCornerFromPixel(resultX1, resultY1, 0, xAxis, yAxis);
            annotation.setCornerFromPixel(resultX2, resultY2, 2, xAxis, yAxis);
        }

        /**
         * Routes through the annotation's overridable isInsideAxis, so a subclass can widen or
         * narrow what counts as inside for moves.
         */
        public final boolean isWithinAxis(float val, int limit) {
            return annotation.isInsideAxis(val, limit);
        }

        /**
         * By default the outline is the annotation's hit-test bounds measured against the adorner
         * layer. A new RectF is allocated on each call.
         */
        public void buildSelectionPath(Path path, AnnotationCoordinates coordinates) {
            RectF rect = new RectF();
            HitTestUtils.getBounds(annotation, annotation.getAdornerLayer(), rect);
            path.addRect(rect, Path.Direction.CW);
        }
    }

    /**
     * clearTask and updateTask go through LayoutUtils.post, so clearing and updating run later
     * instead of inside the property listener that asked for them.
     */
    private final Runnable clearTask;
    private final Runnable updateTask;

    /**
     * Protected so subclasses can post an invalidation the same way.
     */
    protected final Runnable invalidateTask;

    /**
     * This annotation's own registry. attach chains it to the parent container, and isAttached()
     * reports its state.
     */
    private final ServiceRegistry services;

    /**
     * Single mutable buffer, cleared and refilled by applyRange and computeRenderData. The nested
     * renderer reads it directly, so its contents are only as fresh as the last refresh or moveBy.
     */
    protected final AnnotationCoordinates renderData;
    /**
     * This same instance is installed on the view in initServices. The zIndex listener mutates it
     * in place, and layoutRenderer hands it to the renderer.
     */
    private final PositionedLayoutParams layoutParams;
    protected final BooleanProperty editableState;
    protected final BooleanProperty selectedState;
    protected final BooleanProperty hiddenState;
    protected final ObservableValue xAxisIdProperty;
    protected final ObservableValue yAxisIdProperty;
    /**
     * Shared by the four corner properties, so any corner change simply refreshes.
     */
    private final ObservableValue.ValueListener refreshListener;
    protected final ObservableValue x1Property;
    protected final ObservableValue y1Property;
    protected final ObservableValue x2Property;
    protected final ObservableValue y2Property;
    protected final ObservableValue annotationSurfaceProperty;
    protected final ObservableValue coordinateModeProperty;
    protected final ObservableValue dragDirectionsProperty;
    protected final ObservableValue resizeDirectionsProperty;
    protected final ObservableValue resizingGripProperty;
    protected final ObservableValue selectionDrawableProperty;
    protected final IntProperty zIndexProperty;


    /**
     * Cached axes. While null, getXAxis and getYAxis look up the axis by id on every call; the
     * cache is filled by setAxes, the id listeners and the collection callbacks, and cleared by
     * detach.
     */
    private Axis xAxis;
    private Axis yAxis;
    /**
     * Set by attach and cleared by detach. getSurfaceFor, getAdornerLayer and isInteractive treat
     * null as not attached.
     */
    private ChartSurface parentSurface;
    /**
     * Tracks window attachment and is separate from isAttached(), which reports service
     * attachment. refresh needs both to be true.
     */
    private boolean isAttached;

    /**
     * Created in attach through setRendererStyle and set to null by detach. layoutRenderer,
     * isVisibleIn, beginDrag, onDrawAdorner, moveBy and resizeBy dereference it directly, so they
     * assume a renderer exists.
     */
    private AnnotationRenderer renderer;
    /**
     * Set by beginDrag and cleared by endDrag; dragTo only acts while it is non-null.
     */
    private AnnotationDragger activeDragHandle;

    public static void notifySelected(BaseAnnotation annotation) {
        annotation.onSelectedChanged();
    }

    public static void notifyDeselected(BaseAnnotation annotation) {
        annotation.onDeselectedChanged();
    }

    public static void notifyVisibilityChanged(BaseAnnotation annotation) {
        annotation.onVisibilityChanged();
    }

    /**
     * A null range measures as 0. Otherwise the layer's width or height is chosen to match the
     * range's orientation. Example: a horizontal range, a layer width of 800 and a Relative value
     * of 0.25 give 200 pixels.
     */
    private float measureAxisValue(Comparable value, AnnotationLayer surface, AxisRange range) {
        if (range == null) {
            return 0f;
        }
        int length;
        AxisDirection direction;

        if (range.isHorizontal()) {
            direction = AxisDirection.XDirection;
            length = surface.getLayoutWidth();
        } else {
            direction = AxisDirection.YDirection;
            length = surface.getLayoutHeight();
        }

        return toRenderValue(value, length, range, direction);
    }

    /**
     * Returns the assigned axis so callers can assign and use it in one expression.
     */
    public static Axis assignXAxis(BaseAnnotation annotation, Axis xAxis) {
        return annotation.xAxis = xAxis;
    }

    public static Axis assignYAxis(BaseAnnotation annotation, Axis yAxis) {
        return annotation.yAxis = yAxis;
    }

    /**
     * Returns null before attach, and also for an axis layer whose axis cannot be resolved. A null
     * argument makes the enum switch throw a NullPointerException, and any constant other than the
     * three handled ones throws IllegalArgumentException.
     */
    private AnnotationLayer getSurfaceFor(AnnotationSurface annotationSurface) {
        if (parentSurface == null) {
            return null;
        }

        Axis xAxis, yAxis;

        // pick the layer that hosts the annotation
        switch (annotationSurface) {
            case YAxis:
                yAxis = getYAxis();
                return yAxis != null ? yAxis.getAnnotationLayer() : null;
            case XAxis:
                xAxis = getXAxis();
                return xAxis != null ? xAxis.getAnnotationLayer() : null;
            case AboveChart:
                return parentSurface.getAnnotationSurface();

            default:
                throw new IllegalArgumentException(String.format("Cannot get an annotation surface for %s",
                        annotationSurface.name()));
        }
    }

    public static PositionedLayoutParams getLayoutParamsOf(BaseAnnotation annotation) {
        return annotation.layoutParams;
    }

    public static AnnotationLayer resolveSurface(BaseAnnotation annotation, AnnotationSurface annotationSurface) {
        return annotation.getSurfaceFor(annotationSurface);
    }

    /**
     * Despite the names, this helper and the next one do not test the selection state; the
     * selection listener and attach/detach make that check before calling.
     */
    public static void attachAdornerIfSelected(BaseAnnotation annotation) {
        annotation.addToAdornerLayer();
    }

    public static void detachAdornerIfDeselected(BaseAnnotation annotation) {
        annotation.removeFromAdornerLayer();
    }

    /**
     * Registers this annotation as a listener on the parent's adorner layer, which then calls
     * onDrawAdorner. Before attach there is no adorner layer and nothing happens.
     */
    private void addToAdornerLayer() {
        AnnotationListenerHost adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            attachToAdorner(adornerLayer);
        }
    }

    private void removeFromAdornerLayer() {
        AnnotationListenerHost adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            detachFromAdorner(adornerLayer);
        }
    }

    private void onVisibilityChanged() {
    }

    private void onSelectedChanged() {
        onSelectedHook();
    }

    private void onDeselectedChanged() {
        onDeselectedHook();
    }

    /**
     * Runs on window attachment. The flag is set before refresh because refresh checks it; refresh
     * still does nothing until services are attached too.
     */
    private void onAttached() {
        isAttached = true;
        refresh();
    }

    /**
     * Only clears the window flag. The service attachment and the layer membership stay until
     * detach() is called.
     */
    private void onDetached() {
        isAttached = false;
    }

    /**
     * refresh calls are dropped while updates are suspended, so this one catches up on changes
     * made in the meantime.
     */
    @Override
    public void onUpdatesResumed(EnableableDisposable disposable) {
        refresh();
    }

    /**
     * Registers this object as the IAnnotation and the Selectable service so lookups through the
     * registry find it, and installs the shared layoutParams as the view's layout parameters.
     */
    private void initServices() {
        services.register(IAnnotation.class, this);
        services.register(Selectable.class, this);

        setLayoutParams(layoutParams);
    }

    /**
     * Every property is built with its listener and default value, and the other three
     * constructors repeat this body exactly, so a listener change has to be made in all four.
     * refreshListener has to be assigned before the corner properties that share it, and
     * initServices runs last so the registered object is fully built.
     */
    public BaseAnnotation(Context context) {
        super(context);

        this.clearTask = new LayoutUtils.ClearRunnable(this);
        this.updateTask = new LayoutUtils.UpdateRunnable(this);
        this.invalidateTask = new LayoutUtils.InvalidateRunnable(this);
        this.services = new ServiceRegistry();

        renderData = new AnnotationCoordinates();
        layoutParams = new PositionedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editableState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean value) {

            }
        }, false);
        // Selecting joins the adorner layer before the hook runs, so a hook can already rely on
        // adorner drawing; deselecting leaves the layer first.
        selectedState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean selected) {
                if (selected) {
                    attachAdornerIfSelected(BaseAnnotation.this);
                    notifySelected(BaseAnnotation.this);
                } else {
                    detachAdornerIfDeselected(BaseAnnotation.this);
                    notifyDeselected(BaseAnnotation.this);
                }
            }
        }, false);

        // Only acts while attached; a change made earlier is picked up by applyRange's isHidden
        // check on the next refresh. Hiding posts a clear. Showing recomputes renderData when both
        // ranges and the surface exist, then schedules an update, lays out the renderer and
        // refreshes.
        hiddenState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean hidden) {
                if (isAttached()) {
                    if (hidden) {
                        postClear();
                    } else {
                        // recompute the render data before showing
                        Axis xAxis = getXAxis();
                        AxisRange xRange = xAxis != null ? xAxis.getRange() : null;

                        Axis yAxis = getYAxis();
                        AxisRange yRange = yAxis != null ? yAxis.getRange() : null;

                        AnnotationLayer surface = getSurface();
                        if (xRange != null && yRange != null && surface != null) {
                            computeRenderData(renderData, surface, xRange, yRange);
                        }

                        scheduleUpdate();
                        layoutRenderer();
                        refresh();
                    }
                    notifyVisibilityChanged(BaseAnnotation.this);
                }
            }
        }, false);
        // Resolving the id returns null before attach, leaving the cache empty so getXAxis retries
        // the lookup later.
        xAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis xAxis = findXAxis((String) value);
                assignXAxis(BaseAnnotation.this, xAxis);
                onXAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        yAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis yAxis = findYAxis((String) value);
                assignYAxis(BaseAnnotation.this, yAxis);
                onYAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        refreshListener = new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        };
        x1Property = new ObservableValue(refreshListener, null);
        y1Property = new ObservableValue(refreshListener, null);
        x2Property = new ObservableValue(refreshListener, null);
        y2Property = new ObservableValue(refreshListener, null);
        // Moves the view from the layer chosen by the old value to the layer chosen by the new
        // one. While detached nothing moves, and attach places the view on whatever layer is
        // current at that time.
        annotationSurfaceProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isAttached()) {
                    AnnotationLayer oldSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) oldVal);
                    if (oldSurface != null) {
                        oldSurface.detachView(BaseAnnotation.this);
                    }
                    AnnotationLayer newSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) value);
                    if (newSurface != null) {
                        newSurface.attachView(BaseAnnotation.this);
                    }
                    refresh();
                }
            }
        }, AnnotationSurface.AboveChart);
        // The coordinate mode changes how values map to pixels, so the annotation is recomputed.
        coordinateModeProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        }, CoordinateMode.Absolute);
        // The listeners for drag and resize directions do nothing, so changing these values only
        // stores them.
        dragDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizeDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        // No default grip is given here; attach supplies one through onStyleReady. The adorner is
        // repainted only while selected, because only then is this annotation registered on the
        // adorner layer.
        resizingGripProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isSelected()) {
                    AnnotationListenerHost adornerLayer = getAdornerLayer();
                    if (adornerLayer != null) {
                        adornerLayer.postInvalidate();
                    }
                }
            }
        });
        // The default outline renderer is the red stroke built here; SelectionRenderer draws every
        // outline through it.
        selectionDrawableProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, new PathStrokeRenderer(Color.RED, 0.4f, 20));
        // The value is written into the shared layoutParams, and requestLayout makes the parent
        // lay out again with it.
        zIndexProperty = new IntProperty(new IntProperty.IntListener() {
            @Override
            public void onChanged(int oldVal, int value) {
                getLayoutParamsOf(BaseAnnotation.this).zIndex = value;
                BaseAnnotation.this.requestLayout();
            }
        }, 0);
        initServices();
    }

    /**
     * Same initialisation as the single-argument constructor, with the XML attributes passed to
     * FrameLayout.
     */
    public BaseAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.clearTask = new LayoutUtils.ClearRunnable(this);
        this.updateTask = new LayoutUtils.UpdateRunnable(this);
        this.invalidateTask = new LayoutUtils.InvalidateRunnable(this);
        this.services = new ServiceRegistry();

        renderData = new AnnotationCoordinates();
        layoutParams = new PositionedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editableState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean value) {

            }
        }, false);
        selectedState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean selected) {
                if (selected) {
                    attachAdornerIfSelected(BaseAnnotation.this);
                    notifySelected(BaseAnnotation.this);
                } else {
                    detachAdornerIfDeselected(BaseAnnotation.this);
                    notifyDeselected(BaseAnnotation.this);
                }
            }
        }, false);

        hiddenState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean hidden) {
                if (isAttached()) {
                    if (hidden) {
                        postClear();
                    } else {
                        // recompute the render data before showing
                        Axis xAxis = getXAxis();
                        AxisRange xRange = xAxis != null ? xAxis.getRange() : null;

                        Axis yAxis = getYAxis();
                        AxisRange yRange = yAxis != null ? yAxis.getRange() : null;

                        AnnotationLayer surface = getSurface();
                        if (xRange != null && yRange != null && surface != null) {
                            computeRenderData(renderData, surface, xRange, yRange);
                        }

                        scheduleUpdate();
                        layoutRenderer();
                        refresh();
                    }
                    notifyVisibilityChanged(BaseAnnotation.this);
                }
            }
        }, false);
        xAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis xAxis = findXAxis((String) value);
                assignXAxis(BaseAnnotation.this, xAxis);
                onXAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        yAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis yAxis = findYAxis((String) value);
                assignYAxis(BaseAnnotation.this, yAxis);
                onYAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        refreshListener = new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        };
        x1Property = new ObservableValue(refreshListener, null);
        y1Property = new ObservableValue(refreshListener, null);
        x2Property = new ObservableValue(refreshListener, null);
        y2Property = new ObservableValue(refreshListener, null);
        annotationSurfaceProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isAttached()) {
                    AnnotationLayer oldSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) oldVal);
                    if (oldSurface != null) {
                        oldSurface.detachView(BaseAnnotation.this);
                    }
                    AnnotationLayer newSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) value);
                    if (newSurface != null) {
                        newSurface.attachView(BaseAnnotation.this);
                    }
                    refresh();
                }
            }
        }, AnnotationSurface.AboveChart);
        coordinateModeProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        }, CoordinateMode.Absolute);
        dragDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizeDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizingGripProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isSelected()) {
                    AnnotationListenerHost adornerLayer = getAdornerLayer();
                    if (adornerLayer != null) {
                        adornerLayer.postInvalidate();
                    }
                }
            }
        });
        selectionDrawableProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, new PathStrokeRenderer(Color.RED, 0.4f, 20));
        zIndexProperty = new IntProperty(new IntProperty.IntListener() {
            @Override
            public void onChanged(int oldVal, int value) {
                getLayoutParamsOf(BaseAnnotation.this).zIndex = value;
                BaseAnnotation.this.requestLayout();
            }
        }, 0);
        initServices();
    }

    /**
     * Same initialisation as the single-argument constructor, adding the default style attribute
     * passed to FrameLayout.
     */
    public BaseAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.clearTask = new LayoutUtils.ClearRunnable(this);
        this.updateTask = new LayoutUtils.UpdateRunnable(this);
        this.invalidateTask = new LayoutUtils.InvalidateRunnable(this);
        this.services = new ServiceRegistry();

        renderData = new AnnotationCoordinates();
        layoutParams = new PositionedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editableState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean value) {

            }
        }, false);
        selectedState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean selected) {
                if (selected) {
                    attachAdornerIfSelected(BaseAnnotation.this);
                    notifySelected(BaseAnnotation.this);
                } else {
                    detachAdornerIfDeselected(BaseAnnotation.this);
                    notifyDeselected(BaseAnnotation.this);
                }
            }
        }, false);

        hiddenState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean hidden) {
                if (isAttached()) {
                    if (hidden) {
                        postClear();
                    } else {
                        // recompute the render data before showing
                        Axis xAxis = getXAxis();
                        AxisRange xRange = xAxis != null ? xAxis.getRange() : null;

                        Axis yAxis = getYAxis();
                        AxisRange yRange = yAxis != null ? yAxis.getRange() : null;

                        AnnotationLayer surface = getSurface();
                        if (xRange != null && yRange != null && surface != null) {
                            computeRenderData(renderData, surface, xRange, yRange);
                        }

                        scheduleUpdate();
                        layoutRenderer();
                        refresh();
                    }
                    notifyVisibilityChanged(BaseAnnotation.this);
                }
            }
        }, false);
        xAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis xAxis = findXAxis((String) value);
                assignXAxis(BaseAnnotation.this, xAxis);
                onXAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        yAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis yAxis = findYAxis((String) value);
                assignYAxis(BaseAnnotation.this, yAxis);
                onYAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        refreshListener = new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        };
        x1Property = new ObservableValue(refreshListener, null);
        y1Property = new ObservableValue(refreshListener, null);
        x2Property = new ObservableValue(refreshListener, null);
        y2Property = new ObservableValue(refreshListener, null);
        annotationSurfaceProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isAttached()) {
                    AnnotationLayer oldSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) oldVal);
                    if (oldSurface != null) {
                        oldSurface.detachView(BaseAnnotation.this);
                    }
                    AnnotationLayer newSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) value);
                    if (newSurface != null) {
                        newSurface.attachView(BaseAnnotation.this);
                    }
                    refresh();
                }
            }
        }, AnnotationSurface.AboveChart);
        coordinateModeProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        }, CoordinateMode.Absolute);
        dragDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizeDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizingGripProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isSelected()) {
                    AnnotationListenerHost adornerLayer = getAdornerLayer();
                    if (adornerLayer != null) {
                        adornerLayer.postInvalidate();
                    }
                }
            }
        });
        selectionDrawableProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, new PathStrokeRenderer(Color.RED, 0.4f, 20));
        zIndexProperty = new IntProperty(new IntProperty.IntListener() {
            @Override
            public void onChanged(int oldVal, int value) {
                getLayoutParamsOf(BaseAnnotation.this).zIndex = value;
                BaseAnnotation.this.requestLayout();
            }
        }, 0);
        initServices();
    }

    /**
     * Same initialisation as the single-argument constructor, adding both default style arguments
     * passed to FrameLayout.
     */
    public BaseAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.clearTask = new LayoutUtils.ClearRunnable(this);
        this.updateTask = new LayoutUtils.UpdateRunnable(this);
        this.invalidateTask = new LayoutUtils.InvalidateRunnable(this);
        this.services = new ServiceRegistry();

        renderData = new AnnotationCoordinates();
        layoutParams = new PositionedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editableState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean value) {

            }
        }, false);
        selectedState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean selected) {
                if (selected) {
                    attachAdornerIfSelected(BaseAnnotation.this);
                    notifySelected(BaseAnnotation.this);
                } else {
                    detachAdornerIfDeselected(BaseAnnotation.this);
                    notifyDeselected(BaseAnnotation.this);
                }
            }
        }, false);

        hiddenState = new BooleanProperty(new BooleanProperty.BooleanListener() {
            @Override
            public void onChanged(boolean oldVal, boolean hidden) {
                if (isAttached()) {
                    if (hidden) {
                        postClear();
                    } else {
                        // recompute the render data before showing
                        Axis xAxis = getXAxis();
                        AxisRange xRange = xAxis != null ? xAxis.getRange() : null;

                        Axis yAxis = getYAxis();
                        AxisRange yRange = yAxis != null ? yAxis.getRange() : null;

                        AnnotationLayer surface = getSurface();
                        if (xRange != null && yRange != null && surface != null) {
                            computeRenderData(renderData, surface, xRange, yRange);
                        }

                        scheduleUpdate();
                        layoutRenderer();
                        refresh();
                    }
                    notifyVisibilityChanged(BaseAnnotation.this);
                }
            }
        }, false);
        xAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis xAxis = findXAxis((String) value);
                assignXAxis(BaseAnnotation.this, xAxis);
                onXAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        yAxisIdProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                Axis yAxis = findYAxis((String) value);
                assignYAxis(BaseAnnotation.this, yAxis);
                onYAxisAssigned();
                refresh();
            }
        }, "DefaultAxisId");
        refreshListener = new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        };
        x1Property = new ObservableValue(refreshListener, null);
        y1Property = new ObservableValue(refreshListener, null);
        x2Property = new ObservableValue(refreshListener, null);
        y2Property = new ObservableValue(refreshListener, null);
        annotationSurfaceProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isAttached()) {
                    AnnotationLayer oldSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) oldVal);
                    if (oldSurface != null) {
                        oldSurface.detachView(BaseAnnotation.this);
                    }
                    AnnotationLayer newSurface = resolveSurface(BaseAnnotation.this, (AnnotationSurface) value);
                    if (newSurface != null) {
                        newSurface.attachView(BaseAnnotation.this);
                    }
                    refresh();
                }
            }
        }, AnnotationSurface.AboveChart);
        coordinateModeProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                refresh();
            }
        }, CoordinateMode.Absolute);
        dragDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizeDirectionsProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, AxisDirection.XyDirection);
        resizingGripProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {
                if (isSelected()) {
                    AnnotationListenerHost adornerLayer = getAdornerLayer();
                    if (adornerLayer != null) {
                        adornerLayer.postInvalidate();
                    }
                }
            }
        });
        selectionDrawableProperty = new ObservableValue(new ObservableValue.ValueListener() {
            @Override
            public void onChanged(Object oldVal, Object value) {

            }
        }, new PathStrokeRenderer(Color.RED, 0.4f, 20));
        zIndexProperty = new IntProperty(new IntProperty.IntListener() {
            @Override
            public void onChanged(int oldVal, int value) {
                getLayoutParamsOf(BaseAnnotation.this).zIndex = value;
                BaseAnnotation.this.requestLayout();
            }
        }, 0);
        initServices();
    }

    @Override
    public void onAnnotate(Axis axis, AnchorSide first, AnchorSide second) {

    }

    /**
     * Caches both axes and applies their ranges at once. Both axes are dereferenced, so a null
     * axis throws here.
     */
    @Override
    public void setAxes(Axis xAxis, Axis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;

        applyRange(xAxis.getRange(), yAxis.getRange());
    }

    /**
     * The grip comes from the chart theme's annotation style and replaces any grip set earlier.
     */
    @Override
    public void onStyleReady(SeriesStyle style) {
        resizingGripProperty.updateValue(style.getAnnotationStyle());
    }

    /**
     * The four axis callbacks re-resolve the cached axis by id. The result is null when the id is
     * missing or services are detached, and getXAxis/getYAxis then fall back to a lookup.
     */
    @Override
    public void onXAxesChanged(ChartSurface chartSurface) {
        this.xAxis = findXAxis(getXAxisId());
    }

    @Override
    public void onYAxesChanged(ChartSurface chartSurface) {
        this.yAxis = findYAxis(getYAxisId());
    }

    @Override
    public void onYAxisCollectionChanged(CollectionChange boundsChangeHandler) {
        this.yAxis = findYAxis(getYAxisId());
    }

    @Override
    public void onXAxisCollectionChanged(CollectionChange boundsChangeHandler) {
        this.xAxis = findXAxis(getXAxisId());
    }

    public void attachToAdorner(AnnotationListenerHost adornerLayer) {
        adornerLayer.addListener(this);
    }

    public void detachFromAdorner(AnnotationListenerHost adornerLayer) {
        adornerLayer.removeListener(this);
    }

    /**
     * A null source, as passed by detach, clears the renderer.
     */
    @Override
    public void setRendererStyle(RendererSource rendererSource) {
        renderer = rendererSource != null ? createRenderer(rendererSource.getRenderContext()) : null;
    }

    /**
     * The indices follow the same clockwise order as the grips. Example: index 1 writes x2 and y1.
     * Any other index is silently ignored. Each setter fires a refresh unless updates are
     * suspended.
     */
    public void setCorners(Comparable x, Comparable y, int cornerIndex) {
        // corner indices go clockwise starting at (x1, y1)
        switch (cornerIndex) {
            case 0:
                setX1(x);
                setY1(y);
                break;
            case 1:
                setX2(x);
                setY1(y);
                break;
            case 2:
                setX2(x);
                setY2(y);
                break;
            case 3:
                setX1(x);
                setY2(y);
                break;
        }
    }

    @Override
    public void attach(ServiceContainer parentServices) {
        // Chained first so that services.get below can reach what the parent container provides.
        services.attach(parentServices);

        // parentSurface has to be set before getSurface, which returns null without it. This line
        // assumes the parent container holds a ChartSurface, since getTheme is called on it below.
        ChartSurface parentSurface = this.parentSurface = (ChartSurface) parentServices.get(ChartSurface.class);

        RendererSource rendererSource = (RendererSource) services.get(RendererSource.class);
        // The renderer is built here, before any refresh can reach layoutRenderer or isVisibleIn.
        setRendererStyle(rendererSource);

        SeriesStyle rendererStyle = SeriesStyleRegistry.getStyle(parentSurface.getTheme());
        if (rendererStyle != null) {
            onStyleReady(rendererStyle);
        }

        AnnotationLayer annotationSurface = getSurface();

        if (annotationSurface != null) {
            // A clear is posted before the view joins its layer, so nothing left over from an
            // earlier placement is shown.
            postClear();
            annotationSurface.attachView(this);
        }
        // An annotation selected while detached joins the adorner layer now.
        if (isSelected()) {
            addToAdornerLayer();
        }
    }

    /**
     * Relative modes apply per axis orientation: RelativeX only affects a horizontal axis and
     * RelativeY only a vertical one. Otherwise the axis converts the pixel to a data value itself.
     */
    public Comparable toCoordinate(float position, Axis axis) {
        AxisDirection dir = axis.isHorizontal() ? AxisDirection.XDirection : AxisDirection.YDirection;
        CoordinateMode mode = getCoordinateMode();

        if (mode == CoordinateMode.Relative ||
                (mode == CoordinateMode.RelativeX && dir == AxisDirection.XDirection) ||
                (mode == CoordinateMode.RelativeY && dir == AxisDirection.YDirection)) {
            return toRelativeCoordinate(position, axis);
        }

        return axis.valueAt(position);
    }

    /**
     * Divides by the layer's length along the axis. Example: 200 on a width of 800 gives 0.25,
     * boxed as a Double. A zero length makes the float division give Infinity or NaN, and a null
     * surface throws.
     */
    public Comparable toRelativeCoordinate(float position, Axis axis) {
        AnnotationLayer surface = getSurface();
        int length = axis.isHorizontal() ? surface.getLayoutWidth() : surface.getLayoutHeight();
        return (double) (position / length);
    }

    /**
     * The finally block clears the handle even if onDragEnded throws, so the next beginDrag always
     * starts fresh.
     */
    @Override
    public final void endDrag() {
        try {
            AnnotationDragger activeHandle = this.activeDragHandle;
            if (activeHandle != null) {
                activeHandle.onDragEnded();
                onDragEnd();
            }
        } finally {
            activeDragHandle = null;
        }
    }

    /**
     * Undoes attach in reverse. The adorner layer and the view's layer are released while
     * parentSurface is still set, because both lookups need it. services.detach comes last so
     * isAttached() stays true until cleanup is done.
     */
    @Override
    public void detach() {
        if (isSelected()) {
            removeFromAdornerLayer();
        }

        AnnotationLayer annotationSurface = getSurface();

        if (annotationSurface != null) {
            annotationSurface.detachView(this);
        }

        RendererSource rendererSource = null;
        setRendererStyle(rendererSource);

        parentSurface = null;
        xAxis = null;
        yAxis = null;

        services.detach();
    }

    /**
     * A null value gives NaN, which the visibility and move code treat as a missing coordinate.
     * Relative modes scale a fraction by the layer size (0.5 on 600 gives 300); absolute values go
     * through range.toPixel.
     */
    public float toRenderValue(Comparable value, int size, AxisRange range, AxisDirection dir) {
        if (value == null) {
            return Float.NaN;
        }

        CoordinateMode coordinateMode = getCoordinateMode();

        if (coordinateMode == CoordinateMode.Relative ||
                (coordinateMode == CoordinateMode.RelativeX && dir == AxisDirection.XDirection) ||
                (coordinateMode == CoordinateMode.RelativeY && dir == AxisDirection.YDirection)) {
            return (float) (FloatUtil.toDouble(value) * size);
        }
        return range.toPixel(FloatUtil.toDouble(value));
    }

    public final AnnotationLayer getSurface() {
        return getSurfaceFor(getAnnotationSurface());
    }

    /**
     * True only when editable, attached and still present in the parent's annotation collection.
     * onTouchEvent uses it to decide whether to consume touches.
     */
    @Override
    public final boolean isInteractive() {
        return getIsEditable() && parentSurface != null && parentSurface.getAnnotations().contains(this);
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    public void onYAxisAssigned() {
    }

    public void onXAxisAssigned() {
    }

    /**
     * Does nothing when either axis has no range, such as when an id resolves to no axis;
     * renderData then keeps its previous contents.
     */
    public void updateRange(AxisRange xRange, AxisRange yRange) {
        if (xRange != null && yRange != null) {
            applyRange(xRange, yRange);
        }
    }

    /**
     * Clears and recomputes renderData. When off-layer it posts a clear; when visible and not
     * hidden it lays out the renderer and schedules an update. When visible but hidden, nothing is
     * done.
     */
    public void applyRange(AxisRange xRange, AxisRange yRange) {
        AnnotationLayer surface = getSurface();

        if (surface == null) {
            return;
        }
        AnnotationCoordinates coordinates = renderData;

        coordinates.clear();
        computeRenderData(coordinates, surface, xRange, yRange);

        if (!isVisibleIn(coordinates, surface)) {
            postClear();
        } else if (!isHidden()) {
            layoutRenderer();
            scheduleUpdate();
        }
    }

    /**
     * bounds is copied from the layer's layout rect before the corners are computed. Both ranges
     * are dereferenced for pixelScale, so callers pass non-null ranges.
     */
    public void computeRenderData(AnnotationCoordinates coordinates, AnnotationLayer surface, AxisRange xRange, AxisRange yRange) {
        coordinates.bounds.set(surface.getLayoutRect());

        Comparable x1 = getX1();
        Comparable y1 = getY1();
        Comparable x2 = getX2();
        Comparable y2 = getY2();

        PointF corner1 = coordinates.corner1;
        PointF corner2 = coordinates.corner2;

        computeCorner(corner1, x1, y1, surface, xRange, yRange);
        computeCorner(corner2, x2, y2, surface, xRange, yRange);

        coordinates.pixelScale.set(xRange.getPixelSize(), yRange.getPixelSize());
    }

    /**
     * When the x range is vertical, as on a rotated chart, the measured values are swapped so that
     * corner.x is always horizontal. Example: x measures 120 and y measures 300 on a vertical x
     * axis, giving corner (300, 120).
     */
    public void computeCorner(PointF corner, Comparable x, Comparable y, AnnotationLayer surface, AxisRange xRange, AxisRange yRange) {
        float x1 = measureAxisValue(x, surface, xRange);
        float y1 = measureAxisValue(y, surface, yRange);

        if (xRange == null || xRange.isHorizontal()) {
            corner.set(x1, y1);
        } else {
            corner.set(y1, x1);
        }
    }

    private boolean isVisibleIn(AnnotationCoordinates coordinates, AnnotationLayer surface) {
        return renderer.isVisible(coordinates, surface);
    }

    /**
     * Half-open range: on a size of 500, 499.9 is inside and 500 is outside, and NaN is always
     * outside.
     */
    public boolean isInsideAxis(float value, int size) {
        return value >= 0 && value < size;
    }

    /**
     * Subclasses build their renderer here; attach calls it with the RendererSource's render
     * context.
     */
    public abstract AnnotationRenderer createRenderer(RenderContext renderContext);

    public final boolean isHidden() {
        return hiddenState.getValue();
    }

    /**
     * Each call creates a new token; moveBy and resizeBy pair it with dispose in a finally block.
     */
    @Override
    public final EnableableDisposable acquire() {
        return new ReferenceCountedDisposable(this);
    }

    public final boolean getIsSuspended() {
        return ReferenceCountedDisposable.isReferenced(this);
    }

    /**
     * While suspended, the call is logged and dropped rather than queued, and onUpdatesResumed
     * calls refresh again afterwards. Otherwise it needs both window attachment and service
     * attachment.
     */
    @Override
    public final void refresh() {
        if (getIsSuspended()) {
            Logger.getInstance().log("Annotation",
                    "IsSuspended=true. Ignoring refresh() call");
        } else if (isAttached && services.isAttached()) {
            Axis xAxis = getXAxis();
            Axis yAxis = getYAxis();

            updateRange(xAxis != null ? xAxis.getRange() : null,
                    yAxis != null ? yAxis.getRange() : null);
        }
    }

    public void scheduleUpdate() {
        LayoutUtils.post(updateTask);
    }

    public void postClear() {
        LayoutUtils.post(clearTask);
    }

    /**
     * The adorner is invalidated after layout so the selection frame follows the new position.
     */
    public void layoutRenderer() {
        renderer.layout(renderData, layoutParams);

        invalidateAdorner();
    }

    public final void setIsHidden(boolean isHidden) {
        hiddenState.setValue(isHidden);
    }

    public void invalidateAdorner() {
        AnnotationListenerHost adornerLayer = getAdornerLayer();
        if (adornerLayer != null) {
            adornerLayer.postInvalidate();
        }
    }

    /**
     * Returns false when no drag is in progress, such as when beginDrag found no hit.
     */
    @Override
    public final boolean dragTo(float localX, float localY) {
        AnnotationDragger activeHandle = this.activeDragHandle;

        if (activeHandle != null) {
            activeHandle.onDragged(localX, localY);
            onDragMove(localX, localY);
            return true;
        }

        return false;
    }

    /**
     * Pointer and touch events outside the annotation's hit area are rejected before FrameLayout
     * dispatches them, so child views never see them and returning false lets the parent offer the
     * event to views underneath.
     */
    @Override
    public boolean dispatchGenericPointerEvent(MotionEvent event) {
        return isPointInside(event.getX(), event.getY()) &&
                super.dispatchGenericPointerEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return isPointInside(event.getX(), event.getY()) &&
                super.dispatchTouchEvent(event);
    }

    public boolean isPointInside(float localX, float localY) {
        return HitTestUtils.isPointInside(this, localX, localY);
    }

    /**
     * Replaces any active handle without ending it. Returns false when the touch hits neither a
     * grip nor the body, leaving activeDragHandle null so dragTo ignores later moves.
     */
    @Override
    public boolean beginDrag(float localX, float localY, AnnotationListenerHost listenerHost) {
        AnnotationDragger dragHandle = this.activeDragHandle = renderer.createDragHandle(localX, localY, listenerHost);
        boolean hitTested = dragHandle != null;

        if (hitTested) {
            dragHandle.onDragStarted(localX, localY);
            onDragStart();
        }

        return hitTested;
    }

    public boolean hitTestWith(float localX, float localY, Touchable touchable) {
        return HitTestUtils.hitTestTouchable(this, localX, localY, touchable);
    }

    /**
     * Called through the adorner layer's listener list while selected; the renderer draws the
     * selection frame on the adorner canvas.
     */
    @Override
    public void onDrawAdorner(Canvas canvas) {
        renderer.draw(canvas);
    }

    public void onSelectedHook() {
    }

    public void onDeselectedHook() {
    }

    public final void onDragMove(float localX, float localY) {
    }

    public final void onDragEnd() {
    }

    public final void onDragStart() {
    }

    /**
     * Does nothing unless editable. renderData is recomputed first so the move starts from the
     * current pixel corners. Both axes must be resolved, since their ranges are read without null
     * checks. The acquire() token is disposed in finally even if the move throws, and refresh
     * consults getIsSuspended, which asks ReferenceCountedDisposable about this annotation.
     */
    public final void moveBy(float deltaX, float deltaY) {
        if (!editableState.getValue()) {
            return;
        }
        Disposable token = acquire();
        try {
            AxisRange xRange = getXAxis().getRange();
            AxisRange yRange = getYAxis().getRange();

            AnnotationLayer surface = getSurface();

            AnnotationCoordinates coordinates = renderData;
            computeRenderData(coordinates, surface, xRange, yRange);

            renderer.move(coordinates, deltaX, deltaY, surface);
        } finally {
            token.dispose();
        }
    }

    /**
     * The arguments go straight to renderer.resize, which in SelectionRenderer treats them as the
     * new pixel position of the given corner.
     */
    public final void resizeBy(float deltaX, float deltaY, int cornerIndex) {
        if (!getIsEditable()) {
            return;
        }
        Disposable token = acquire();
        try {
            renderer.resize(deltaX, deltaY, cornerIndex);
        } finally {
            token.dispose();
        }
    }

    /**
     * On a rotated chart, where the x axis is vertical, the x data value is read from localY and
     * the y data value from localX, mirroring the swap in computeCorner.
     */
    public void setCornerFromPixel(float localX, float localY, int cornerIndex, Axis xAxis, Axis yAxis) {
        Comparable coordX, coordY;

        if (xAxis.isHorizontal()) {
            coordX = toCoordinate(localX, xAxis);
            coordY = toCoordinate(localY, yAxis);
        } else {
            coordX = toCoordinate(localY, xAxis);
            coordY = toCoordinate(localX, yAxis);
        }

        setCorners(coordX, coordY, cornerIndex);
    }

    /**
     * An interactive annotation consumes every touch that reaches it; otherwise FrameLayout's
     * default handling decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isInteractive() || super.onTouchEvent(event);
    }

    @Override
    public final ServiceContainer getServices() {
        return services;
    }

    @Override
    public void onUpdatesSuspended() {
    }

    @Override
    public final boolean getIsEditable() {
        return editableState.getValue();
    }

    public final void setIsEditable(boolean isEditable) {
        editableState.setValue(isEditable);
    }

    /**
     * The superclass runs first on attach, while on detach the flag is cleared before the
     * superclass runs, so refresh stops acting before the view leaves the window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        onDetached();

        super.onDetachedFromWindow();
    }

    @Override
    public final boolean isSelected() {
        return selectedState.getValue();
    }

    @Override
    public final void setSelected(boolean isSelected) {
        selectedState.setValue(isSelected);
    }

    public void setOnAnnotationDragListener(OnAnnotationDragListener listener) {

    }

    public void setOnAnnotationIsHiddenChangeListener(OnAnnotationIsHiddenChangeListener listener) {

    }

    public void setOnAnnotationSelectionChangeListener(OnAnnotationSelectionChangeListener listener) {

    }

    @Override
    public final String getXAxisId() {
        return (String) xAxisIdProperty.getValue();
    }

    public final void setXAxisId(String value) {
        xAxisIdProperty.setValue(value);
    }

    @Override
    public final String getYAxisId() {
        return (String) yAxisIdProperty.getValue();
    }

    public final void setYAxisId(String value) {
        yAxisIdProperty.setValue(value);
    }

    public final Comparable getX1() {
        return (Comparable) x1Property.getValue();
    }

    public final void setX1(Comparable value) {
        x1Property.setValue(value);
    }

    @Override
    public final Comparable getY1() {
        return (Comparable) y1Property.getValue();
    }

    public final void setY1(Comparable value) {
        y1Property.setValue(value);
    }

    public final Comparable getX2() {
        return (Comparable) x2Property.getValue();
    }

    public final void setX2(Comparable value) {
        x2Property.setValue(value);
    }

    public final Comparable getY2() {
        return (Comparable) y2Property.getValue();
    }

    public final void setY2(Comparable value) {
        y2Property.setValue(value);
    }

    public final AnnotationSurface getAnnotationSurface() {
        return (AnnotationSurface) annotationSurfaceProperty.getValue();
    }

    public final void setAnnotationSurface(AnnotationSurface value) {
        annotationSurfaceProperty.setValue(value);
    }

    public final CoordinateMode getCoordinateMode() {
        return (CoordinateMode) coordinateModeProperty.getValue();
    }

    public final void setCoordinateMode(CoordinateMode coordinateMode) {
        coordinateModeProperty.setValue(coordinateMode);
    }

    public final AxisDirection getDragDirections() {
        return (AxisDirection) dragDirectionsProperty.getValue();
    }

    public final void setDragDirections(AxisDirection value) {
        dragDirectionsProperty.setValue(value);
    }

    public final AxisDirection getResizeDirections() {
        return (AxisDirection) resizeDirectionsProperty.getValue();
    }

    public final void setResizeDirections(AxisDirection value) {
        resizeDirectionsProperty.setValue(value);
    }

    public final ResizingGrip getResizingGrip() {
        return (ResizingGrip) resizingGripProperty.getValue();
    }

    public final void setResizingGrip(ResizingGrip value) {
        resizingGripProperty.setValue(value);
    }

    /**
     * A lookup result is not cached, so while the field is null every call searches the axis
     * collection again.
     */
    public Axis getXAxis() {
        return xAxis == null ? findXAxis(getXAxisId()) : xAxis;
    }

    public Axis getYAxis() {
        return yAxis == null ? findYAxis(getYAxisId()) : yAxis;
    }

    /**
     * Null before attach or after detach; every caller in this class checks for null first.
     */
    public final AnnotationListenerHost getAdornerLayer() {
        ChartSurface parentSurface = this.parentSurface;
        return parentSurface != null ? parentSurface.getAdornerLayer() : null;
    }

    public final ChartSurface getParentSurface() {
        return parentSurface;
    }

    public final PathRenderer getAnnotationSelectionDrawable() {
        return (PathRenderer) selectionDrawableProperty.getValue();
    }

    public final void setAnnotationSelectionDrawable(PathRenderer value) {
        selectionDrawableProperty.setValue(value);
    }

    public final int getZIndex() {
        return zIndexProperty.getValue();
    }

    public final void setZIndex(int zIndex) {
        zIndexProperty.setValue(zIndex);
    }


    /**
     * Returns null until services are attached. Once they are, it relies on parentSurface being
     * set by attach, and returns null when the collection is missing or holds no axis with that
     * id.
     */
    public final Axis findXAxis(String axisId) {
        if (!services.isAttached()) {
            return null;
        }
        AxisCollection xAxes = parentSurface.getXAxes();
        return xAxes != null ? xAxes.findAxisById(axisId) : null;
    }

    public final Axis findYAxis(String axisId) {
        if (!services.isAttached()) {
            return null;
        }
        AxisCollection yAxes = parentSurface.getYAxes();
        return yAxes != null ? yAxes.findAxisById(axisId) : null;
    }
}
