/*
 * Base for annotations defined by two corners. Setting corner index 0 stores X1/Y1, and any other
 * index stores X2/Y2. Each draw copies the render pixel points pt1 and pt2 and hands them to the
 * subclass's drawLine. A touch counts as inside when it is less than 14 pixels from the segment
 * between them. The stroke is an observable property that is filled from the series style, applied
 * to the subclass's paint, and followed by a redraw. The nested Adorner lays the view out from the
 * origin, draws a grip at each end, hit-tests grips 0 and 1, and outlines the segment for
 * selection.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.disposable.ObservableValue;
import app.disposable.Touchable;
import geometry.GeometryUtil;
import graphics.StrokeStyle;
import layout.PositionedLayout;
import rendering.RenderContext;
import app.style.SeriesStyle;
import util.ArgumentChecks;
import utils.HitTestUtils;

public abstract class TwoPointAnnotation extends BaseAnnotation {

	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();
	protected final ObservableValue strokeProperty = new ObservableValue(new ObservableValue.ValueListener() {
		@Override
		public void onChanged(Object oldValue, Object newValue) {
			// safeCast passes only a StrokeStyle to applyStroke. postInvalidate schedules a
			// redraw, so stroke changes show without another call.
			applyStroke((StrokeStyle) ArgumentChecks.safeCast(newValue, StrokeStyle.class));
			postInvalidate();
		}
	}, null);

	public TwoPointAnnotation(Context context) {
		super(context);
		initServices();
	}

	public TwoPointAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initServices();
	}

	public TwoPointAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initServices();
	}

	public TwoPointAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initServices();
	}

	private void initServices() {
		// Needed so that onDraw runs, because Android views flagged as not drawing skip it.
		setWillNotDraw(false);
	}

	@Override
	public void setCorners(Comparable x1, Comparable y1, int index) {
		if (index == 0) {
			setX1(x1);
			setY1(y1);
		} else {
			setX2(x1);
			setY2(y1);
		}
	}

	@Override
	public void onStyleReady(SeriesStyle style) {
		super.onStyleReady(style);
		// The stroke is replaced with the style's corner style each time a style is ready.
		strokeProperty.updateValue(style.getCornerStyle());
	}

	@Override
	public AnnotationRenderer createRenderer(RenderContext parent) {
		return new Adorner(this, true);
	}

	@Override
	public boolean isPointInside(float x, float y) {
		final AnnotationCoordinates coordinates = renderData;
		final PointF pt1 = coordinates.pt1;
		final float x1 = pt1.x;
		final float y1 = pt1.y;
		final PointF pt2 = coordinates.pt2;
		final float x2 = pt2.x;
		final float y2 = pt2.y;
		// Example: for the segment (0,0) to (100,0), the point (50,10) is 10 pixels away and
		// counts as inside, while (50,20) does not.
		final float distance = GeometryUtil.distanceToSegment(x, y, x1, y1, x2, y2);
		return distance < 14;
	}

	@Override
	public boolean hitTestWith(float x, float y, Touchable owner) {
		// The touch is mapped from the owner view's coordinates into this view's, so the distance
		// test uses the same space as pt1 and pt2.
		PointF pt = new PointF(x, y);
		HitTestUtils.mapPoint(owner.getView(), pt, this);
		return isPointInside(pt.x, pt.y);
	}

	public abstract void drawLine(Canvas canvas, PointF pt1, PointF pt2);

	public abstract void applyStroke(StrokeStyle s);

	@Override
	public void setBackgroundColor(int color) {
	}

	public final StrokeStyle getStroke() {
		return (StrokeStyle) strokeProperty.getValue();
	}

	public final void setStroke(StrokeStyle value) {
		strokeProperty.setValue(value);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Copies are passed, so drawLine can change its points without altering renderData.
		startPoint.set(renderData.pt1);
		endPoint.set(renderData.pt2);
		drawLine(canvas, startPoint, endPoint);
	}

	public static class Adorner extends SelectionRenderer {
		public Adorner(TwoPointAnnotation annotation, boolean isInEditMode) {
			super(annotation, isInEditMode);
		}

		@Override
		public void applyStyle(final AnnotationCoordinates coords, final PositionedLayout.PositionedLayoutParams layoutParams) {
			layoutParams.setLeft(0);
			layoutParams.setTop(0);
			layoutParams.setWidth(-1);
			layoutParams.setHeight(-1);
		}

		@Override
		public void drawResizeGrips(Canvas canvas, AnnotationCoordinates renderData) {
			final Rect annotationsSurfaceBounds = renderData.annotationsSurfaceBounds;
			// Grips are drawn in canvas space, shifted by the surface bounds' top-left, at pt1 and
			// then at pt2.
			final float offsetX = annotationsSurfaceBounds.left;
			final float offsetY = annotationsSurfaceBounds.top;

			final PointF pt1 = renderData.pt1;
			final PointF pt2 = renderData.pt2;

			final float x2 = pt2.x + offsetX;
			final float y2 = pt2.y + offsetY;

			final ResizingGrip grip = ((TwoPointAnnotation) annotation).getResizingGrip();
			grip.draw(canvas, pt1.x + offsetX, pt1.y + offsetY);
			grip.draw(canvas, x2, y2);
		}

		@Override
		public int findGripIndex(float x, float y, AnnotationCoordinates renderData) {
			final PointF pt1 = renderData.pt1;
			final float x1 = pt1.x;
			final float y1 = pt1.y;

			final PointF pt2 = renderData.pt2;
			final float x2 = pt2.x;
			final float y2 = pt2.y;

			final ResizingGrip grip = ((TwoPointAnnotation) annotation).getResizingGrip();
			// Point 1 is checked first, so where the grips overlap the result is 0. A miss gives
			// -1.
			if (grip.hitTest(x, y, x1, y1)) {
				return 0;
			}
			if (grip.hitTest(x, y, x2, y2)) {
				return 1;
			}
			return -1;
		}

		@Override
		public void buildSelectionPath(Path path, AnnotationCoordinates coordinates) {
			final PointF pt1 = coordinates.pt1;
			final Rect bounds = coordinates.annotationsSurfaceBounds;
			// A single line from pt1 to pt2, shifted by the surface origin like the grips.
			final float x = pt1.x + bounds.left;
			final float y = pt1.y + bounds.top;

			final PointF pt2 = coordinates.pt2;
			final float x2 = pt2.x + bounds.left;
			final float y2 = pt2.y + bounds.top;

			path.moveTo(x, y);
			path.lineTo(x2, y2);
		}
	}
}
