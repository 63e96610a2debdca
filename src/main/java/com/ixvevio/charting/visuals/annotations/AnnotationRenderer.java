package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import layout.PositionedLayout.PositionedLayoutParams;

/**
 * What an annotation draws in the adorner layer (selection frame and grips), how its view is laid
 * out from its pixel coordinates, and how touches on it drag, move or resize it.
 */
public interface AnnotationRenderer {

    /** Sets the annotation view's layout params from its pixel coordinates. */
    void applyStyle(AnnotationCoordinates coordinates, PositionedLayoutParams layoutParams);

    default void layout(AnnotationCoordinates coordinates, PositionedLayoutParams layoutParams) {
        applyStyle(coordinates, layoutParams);
    }

    void draw(Canvas canvas);

    void resize(float localX, float localY, int gripIndex);

    void move(AnnotationCoordinates coordinates, float offsetX, float offsetY, AnnotationLayer annotationSurface);

    AnnotationDragger createDragHandle(float localX, float localY, AnnotationListenerHost listenerHost);

    boolean isVisible(AnnotationCoordinates coordinates, AnnotationLayer annotationSurface);
}
