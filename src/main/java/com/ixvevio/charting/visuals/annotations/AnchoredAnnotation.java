/*
 * Positions an annotation by one pixel point, with two observable anchors, horizontal and
 * vertical, that set how the view is aligned to that point. The anchors start as Left and Top. The
 * nested adorner reads the first corner, pt1, from the render coordinates and uses it in four
 * ways: to set layout parameters, to draw and hit-test a single resize grip, and to move the
 * annotation. When moving, it keeps the dragged point inside the layout before writing it back as
 * corner 0 through the annotation's axes.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import axes.Axis;
import app.disposable.ObservableValue;
import layout.PositionedLayout;

public abstract class AnchoredAnnotation extends BaseAnnotation {

	/**
	 * One listener is shared by both anchor properties.
	 */
	private final ObservableValue.ValueListener layoutListener = new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
		}
	};
	protected final ObservableValue horizontalAnchor = new ObservableValue(layoutListener, HorizontalAnchor.Left);
	protected final ObservableValue verticalAnchor = new ObservableValue(layoutListener, VerticalAnchor.Top);

	public AnchoredAnnotation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnchoredAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnchoredAnnotation(Context context) {
		super(context);
	}

	public AnchoredAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public final HorizontalAnchor getHorizontalAnchorPoint() {
		return (HorizontalAnchor) horizontalAnchor.getValue();
	}

	public final VerticalAnchor getVerticalAnchorPoint() {
		return (VerticalAnchor) verticalAnchor.getValue();
	}

	public final void setHorizontalAnchorPoint(HorizontalAnchor value) {
		horizontalAnchor.setValue(value);
	}

	public final void setVerticalAnchorPoint(VerticalAnchor value) {
		verticalAnchor.setValue(value);
	}

	public static abstract class AnchoredAdorner extends BaseAnnotation.SelectionRenderer {

		public AnchoredAdorner(AnchoredAnnotation annotation, boolean isInEditMode) {
			super(annotation, isInEditMode);
		}

		/**
		 * Only pt1 is used, truncated to whole pixels. Left and Top set the edge directly. The
		 * other anchors pass x1 or y1 to the align methods, each with its own code. An anchor
		 * value outside these cases leaves that axis of layoutParams unchanged.
		 */
		@Override
		public void applyStyle(AnnotationCoordinates coords, PositionedLayout.PositionedLayoutParams layoutParams) {
			final PointF pt1 = coords.pt1;
			final int x1 = (int) pt1.x;
			final int y1 = (int) pt1.y;

			final HorizontalAnchor horizontalAnchor = ((AnchoredAnnotation) annotation).getHorizontalAnchorPoint();
			switch (horizontalAnchor) {
				case Left:
					layoutParams.setLeft(x1);
					break;
				case Center:
					layoutParams.alignHorizontal(x1, 1);
					break;
				case Right:
					layoutParams.alignHorizontal(x1, 2);
					break;
			}

			final VerticalAnchor verticalAnchor = ((AnchoredAnnotation) annotation).getVerticalAnchorPoint();
			switch (verticalAnchor) {
				case Top:
					layoutParams.setTop(y1);
					break;
				case Center:
					layoutParams.alignVertical(y1, 4);
					break;
				case Bottom:
					layoutParams.alignVertical(y1, 8);
					break;
			}
		}

		@Override
		public void drawResizeGrips(Canvas canvas, AnnotationCoordinates renderData) {
			// The grip is drawn in canvas space, so the surface bounds' left and top are added to
			// pt1.
			final PointF pt1 = renderData.pt1;
			final float x1 = pt1.x + renderData.annotationsSurfaceBounds.left;
			final float y1 = pt1.y + renderData.annotationsSurfaceBounds.top;
			((AnchoredAnnotation) annotation).getResizingGrip().draw(canvas, x1, y1);
		}

		@Override
		public int findGripIndex(float x, float y, AnnotationCoordinates renderData) {
			// Hit testing uses pt1 without the surface offset that drawResizeGrips adds, so x and
			// y must be in pt1's own space. It returns 0 for the only grip and -1 for a miss.
			final PointF pt1 = renderData.pt1;
			final float x1 = pt1.x;
			final float y1 = pt1.y;
			return ((AnchoredAnnotation) annotation).getResizingGrip().hitTest(x, y, x1, y1) ? 0 : -1;
		}

		@Override
		public void moveBounds(AnnotationCoordinates coords, float offsetX, float offsetY, AnnotationLayer layout) {
			// Example for the right edge: w = 100, x1 = 90, offsetX = 20 gives newX = 110. Then
			// offsetX -= 110 - 99, so offsetX = 9 and x1 ends at 99. For the left edge: x1 = 10,
			// offsetX = -30 gives newX = -20. Then offsetX becomes -10 and x1 ends at 0.
			final PointF pt1 = coords.pt1;
			float x1 = pt1.x;
			float y1 = pt1.y;
			float newX = x1 + offsetX;
			float newY = y1 + offsetY;

			final int h = layout.getLayoutHeight();
			final int w = layout.getLayoutWidth();
			if (isWithinAxis(newX, w) && isWithinAxis(newY, h)) {
				// inside the layout, no clamping needed
			} else {
				// A NaN target is compared as 0, which fits neither out-of-range branch, so the
				// offset on that axis stays as given.
				if (Float.isNaN(newX)) {
					newX = 0f;
				}
				if (Float.isNaN(newY)) {
					newY = 0f;
				}
				final int offsetY0, offsetX0;
				if (newX < 0) {
					offsetX -= newX;
				}
				if (newX > (offsetX0 = w)) {
					offsetX -= (newX - (offsetX0 - 1));
				}
				if (newY < 0) {
					offsetY -= newY;
				}
				if (newY > (offsetY0 = h)) {
					offsetY -= (newY - (offsetY0 - 1));
				}
			}

			x1 = x1 + offsetX;
			y1 = y1 + offsetY;
			// The clamped pixel point is stored back as corner index 0 through the annotation's
			// own X and Y axes, so the data position follows the drag.
			final Axis xAxis = ((AnchoredAnnotation) annotation).getXAxis();
			final Axis yAxis = ((AnchoredAnnotation) annotation).getYAxis();
			((AnchoredAnnotation) annotation).setCornerFromPixel(x1, y1, 0, xAxis, yAxis);
		}

	}
}
