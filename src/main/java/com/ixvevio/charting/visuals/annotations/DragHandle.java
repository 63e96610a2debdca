package com.ixvevio.charting.visuals.annotations;

import modes.AxisDirection;

/**
 * Drag state for one grip: it stores the total offset and resizes from it on each move.
 */
class DragHandle implements AnnotationDragger {

	private final BaseAnnotation annotation;
	private final int handleIndex;
	private float xOffset;
	private float yOffset;

	public DragHandle(BaseAnnotation annotation, int handleIndex, float xOffset, float yOffset) {
		this.annotation = annotation;
		this.handleIndex = handleIndex;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	@Override
	public void onDragStarted(float x, float y) {
		// The start position is added to the initial offset, so later moves build on it.
		xOffset += x;
		yOffset += y;
	}

	@Override
	public void onDragEnded() {
	}

	@Override
	public void onDragged(float dx, float dy) {
		final AxisDirection directions = annotation.getDragDirections();
		// Locks movement to one axis by dropping the other change.
		if (directions == AxisDirection.XDirection) {
			dy = 0;
		} else if (directions == AxisDirection.YDirection) {
			dx = 0;
		}

		xOffset += dx;
		yOffset += dy;
		// Receives the running total, not just this move's change; e.g. moves of 3 and then 4 send
		// 7.
		annotation.resizeBy(xOffset, yOffset, handleIndex);
	}
}
