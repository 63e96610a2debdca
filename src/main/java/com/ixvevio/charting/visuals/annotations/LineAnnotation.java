/*
 * Draws the annotation as a straight line between its two pixel points, using a paint set from the
 * stroke style.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import drawing.LineBounds;
import graphics.StrokeStyle;

public class LineAnnotation extends TwoPointAnnotation {

	private final Paint linePaint = new Paint();
	private final LineBounds lineBounds = new LineBounds(new RectF());
	private final Path linePath = new Path();

	public LineAnnotation(Context context) {
		super(context);
	}

	public LineAnnotation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void drawLine(Canvas canvas, PointF pt1, PointF pt2) {
		// lineBounds is sized to the whole view before update is given the two points.
		lineBounds.bounds.set(0, 0, getWidth(), getHeight());
		lineBounds.update(pt1, pt2);

		linePath.moveTo(pt1.x, pt1.y);
		linePath.lineTo(pt2.x, pt2.y);
		canvas.drawPath(linePath, linePaint);
		// Rewinding keeps the path's storage but empties it, so the next draw does not also stroke
		// the previous segment.
		linePath.rewind();
	}

	@Override
	public void applyStroke(final StrokeStyle s) {
		// With no stroke, the paint colour is set to 0, which is fully transparent in Android
		// colour ints, so the line is not visible.
		if (s != null) {
			s.applyToPaint(linePaint);
		} else {
			linePaint.setColor(0);
		}
	}

}
