package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import layout.PositionedLayout.PositionedLayoutParams;

/**
 * What an annotation draws in the adorner layer (selection frame and grips), how its view is laid
 * out from its pixel coordinates, and how touches on it drag, move or resize it.
 */
public interface AnnotationRenderer {

    /** Places the annotation's view over the box its two corners span. */
    default void layout(AnnotationCoordinates coordinates, PositionedLayoutParams layoutParams) {
        layoutParams.setX((int) Math.min(coordinates.pt1.x, coordinates.pt2.x));
        layoutParams.setY((int) Math.min(coordinates.pt1.y, coordinates.pt2.y));
        layoutParams.width = (int) Math.abs(coordinates.pt2.x - coordinates.pt1.x);
        layoutParams.height = (int) Math.abs(coordinates.pt2.y - coordinates.pt1.y);
    }

    void draw(Canvas canvas);

    void resize(float localX, float localY, int gripIndex);

    void move(AnnotationCoordinates coordinates, float offsetX, float offsetY, AnnotationLayer annotationSurface);

    AnnotationDragger createDragHandle(float localX, float localY, AnnotationListenerHost listenerHost);

    boolean isVisible(AnnotationCoordinates coordinates, AnnotationLayer annotationSurface);
}
