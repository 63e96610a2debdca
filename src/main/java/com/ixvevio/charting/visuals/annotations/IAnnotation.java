package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import app.disposable.EnableableDisposable;
import app.ixvevio.surface.ChartSurface;
import axes.Axis;
import observable.CollectionChange;
import rendering.RendererSource;

/**
 * An annotation as its base class names its members; the chart surface and the annotation
 * collection call it as an AnnotationApi, whose members stand for these.
 */
public interface IAnnotation extends AnnotationApi {

    void onXAxesChanged(ChartSurface chartSurface);

    void onYAxesChanged(ChartSurface chartSurface);

    void onXAxisCollectionChanged(CollectionChange change);

    void onYAxisCollectionChanged(CollectionChange change);

    /** Binds the annotation to the axes it is placed against for the coming frame. */
    void setAxes(Axis xAxis, Axis yAxis);

    /** Whether touches may select and drag it. */
    boolean isInteractive();

    void setRendererStyle(RendererSource rendererSource);

    void onDrawAdorner(Canvas canvas);

    boolean beginDrag(float localX, float localY, AnnotationListenerHost listenerHost);

    boolean dragTo(float localX, float localY);

    void endDrag();

    void onUpdatesResumed(EnableableDisposable disposable);

    void onUpdatesSuspended();

    /** Recomputes where the annotation is drawn. */
    void refresh();

    @Override
    default void A(ChartSurface chartSurface) {
        onXAxesChanged(chartSurface);
    }

    @Override
    default void H(ChartSurface chartSurface) {
        onYAxesChanged(chartSurface);
    }

    @Override
    default void I(CollectionChange change) {
        onXAxisCollectionChanged(change);
    }

    @Override
    default void B(CollectionChange change) {
        onYAxisCollectionChanged(change);
    }

    @Override
    default void Y5(Axis xAxis, Axis yAxis) {
        setAxes(xAxis, yAxis);
    }

    @Override
    default boolean M() {
        return isInteractive();
    }

    @Override
    default void Q2() {
        refresh();
    }

    @Override
    default void l(Canvas canvas) {
        onDrawAdorner(canvas);
    }

    @Override
    default boolean g(float x, float y, AnnotationListenerHost listenerHost) {
        return beginDrag(x, y, listenerHost);
    }

    @Override
    default boolean f(float x, float y) {
        return dragTo(x, y);
    }

    @Override
    default void b() {
        endDrag();
    }

    @Override
    default void register(EnableableDisposable disposable) {
        onUpdatesResumed(disposable);
    }

    @Override
    default void release() {
        onUpdatesSuspended();
    }

    @Override
    default void c(Axis axis, axes.AnchorSide oldSide, axes.AnchorSide newSide) {
        onAnnotate(axis, oldSide, newSide);
    }
}
