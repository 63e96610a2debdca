/*
 * Mutable per-render geometry for an annotation: two corner points, an integer offset, the bounds
 * of the annotation surface, and axis pixel scales. These are all shared by reference, so callers
 * change them in place rather than reassigning them.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import app.disposable.Clearable;

public final class AnnotationCoordinates implements Clearable {

	public final PointF pt1 = new PointF();
	public final PointF pt2 = new PointF();
	public final Point offset = new Point();
	public final Rect annotationsSurfaceBounds = new Rect();
	/** The same corners and bounds under the names the annotation base class reads them by. */
	public final PointF corner1 = pt1;
	public final PointF corner2 = pt2;
	public final Rect bounds = annotationsSurfaceBounds;
	/** Pixels per unit of the X and Y axes. */
	public final PointF pixelScale = new PointF();

	@Override
	public void clear() {
		// NaN marks both corners as unset, rather than placing them at a real 0,0 pixel.
		pt1.set(Float.NaN, Float.NaN);
		pt2.set(Float.NaN, Float.NaN);
		offset.set(0, 0);
		annotationsSurfaceBounds.setEmpty();
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash use the same four fields, so the two stay consistent. The alias fields
		// refer to the same objects, so they are covered as well.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AnnotationCoordinates that = (AnnotationCoordinates) o;

		if (!pt1.equals(that.pt1)) return false;
		if (!pt2.equals(that.pt2)) return false;
		if (!offset.equals(that.offset)) return false;
		return annotationsSurfaceBounds.equals(that.annotationsSurfaceBounds);

	}

	@Override
	public int hashCode() {
		int result = pt1.hashCode();
		result = 31 * result + pt2.hashCode();
		result = 31 * result + offset.hashCode();
		result = 31 * result + annotationsSurfaceBounds.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "AnnotationCoordinates{" +
				"pt1=" + pt1 +
				", pt2=" + pt2 +
				", offset=" + offset +
				", annotationsSurfaceBounds=" + annotationsSurfaceBounds +
				'}';
	}
}
