/*
 * Moves its annotation by each dragged x and y, zeroing y when drags are limited to the X
 * direction and x for the Y direction; drag start and end keep no state.
 */
package com.ixvevio.charting.visuals.annotations;

import modes.AxisDirection;

class DragConstraintHandler implements AnnotationDragger {
    private final BaseAnnotation annotation;

    public DragConstraintHandler(BaseAnnotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onDragStarted(float x, float y) {

    }

    @Override
    public void onDragEnded() {

    }

    @Override
    public void onDragged(float x, float y) {
        // Read on every move, so a change of directions takes effect mid-drag.
        AxisDirection dragDirections = annotation.getDragDirections();

        if (dragDirections == AxisDirection.XDirection) {
            y = 0;
        } else if (dragDirections == AxisDirection.YDirection) {
            x = 0;
        }

        annotation.moveBy(x, y);
    }
}
