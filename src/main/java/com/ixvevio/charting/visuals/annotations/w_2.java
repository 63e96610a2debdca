package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import layout.PositionedLayout.PositionedLayoutParams;

public interface w_2 {
    void a(Canvas canvas);

    /**
     * Returns whether the tooltip is placed for the given coordinates.
     */
    boolean f(AnnotationCoordinates coordinates, AnnotationSurfaceLayer tooltip);

    void c(AnnotationCoordinates coordinates, float x, float y, AnnotationSurfaceLayer tooltip);

    /**
     * Returns a drag handler for the hit point, which callers drive through AnnotationDragHandler.
     */
    AnnotationDragHandler e(float hitX, float hitY, AnnotationListenerHost listenerHost);

    void b(float x, float y, int color);

    void d(AnnotationCoordinates coordinates, PositionedLayoutParams tooltipLayoutParams);
}
