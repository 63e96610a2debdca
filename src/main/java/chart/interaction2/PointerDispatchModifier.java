/*
 * Turns touch down, move and up events into drag-start, press-start and drag-end calls for
 * subclasses, with relative variants for non-primary pointers. Each event is checked, mapped to a
 * point in a shared scratch PointF and tested against the bounds; a rejected event calls
 * onGestureCancel instead. Subclasses can change the mapping and the bounds rule by overriding
 * computePointerTarget and isInBounds.
 */
package chart.interaction2;

import android.graphics.PointF;

import functional.PointerCallback;
import chart.layout.LayoutTarget;
import utils.FloatUtil;
import touch.TouchEvent;

public abstract class PointerDispatchModifier extends TouchDispatchModifier {
	/**
	 * Reused for every event and handed to callbacks directly, so a callback that changes it
	 * alters only this scratch point, which the next event overwrites.
	 */
	private final PointF scratchPoint = new PointF(Float.NaN, Float.NaN);

	/**
	 * Press-start callback, used for move events; isPrimary picks the absolute or the relative
	 * hook.
	 */
	private final PointerCallback<PointF, Boolean> downListener = new PointerCallback<PointF, Boolean>() {
		@Override
		public void accept(PointF point, Boolean isPrimary) {
			if (isPrimary) {
				onPressStart(point);
			} else {
				onPressStartRelative(point);
			}
		}
	};

	/**
	 * Drag-start callback, used for down events.
	 */
	private final PointerCallback<PointF, Boolean> relativeListener = new PointerCallback<PointF, Boolean>() {
		@Override
		public void accept(PointF point, Boolean isPrimary) {
			if (isPrimary) {
				onDragStart(point);
			} else {
				onDragStartRelative(point);
			}
		}
	};

	/**
	 * Drag-end callback, used for up events.
	 */
	private final PointerCallback<PointF, Boolean> upListener = new PointerCallback<PointF, Boolean>() {
		@Override
		public void accept(PointF point, Boolean isPrimary) {
			if (isPrimary) {
				onDragEnd(point);
			} else {
				onDragEndRelative(point);
			}
		}
	};

	/**
	 * Returns true only when the pointer can be handled and its target is in bounds; otherwise
	 * onGestureCancel runs and false is returned.
	 */
	private boolean dispatchPointer(TouchEvent event, PointerCallback<PointF, Boolean> callback) {
		boolean primary = event.isPrimary;

		boolean canHandle = canHandlePointer(event);
		boolean insideBounds = false;
		if (canHandle) {
			computePointerTarget(scratchPoint, event);
			// The primary flag doubles as includeAxis, so only primary pointers get a y range
			// check. With width 300 and height 200, the point (50, -20) is rejected for a primary
			// pointer but passed to the relative hook for a secondary one.
			insideBounds = isInBounds(scratchPoint, primary);
			if (insideBounds) {
				callback.accept(scratchPoint, primary);
			}
		}

		if (!insideBounds) {
			onGestureCancel();
		}

		return insideBounds;
	}

	private boolean canHandlePointer(TouchEvent event) {
		// A null modifier surface means the modifier is not attached.
		return (getModifierSurface() != null) && isActive() && (event.isPrimary || event.isSecondary);
	}

	@Override
	public boolean onTouchDown(TouchEvent event) {
		return dispatchPointer(event, relativeListener);
	}

	@Override
	public boolean onTouchMove(TouchEvent event) {
		return dispatchPointer(event, downListener);
	}

	@Override
	public boolean onTouchUp(TouchEvent event) {
		return dispatchPointer(event, upListener);
	}

	public abstract void onGestureCancel();

	public abstract void onDragStart(PointF position);

	public abstract void onPressStart(PointF position);

	public abstract void onDragEnd(PointF position);

	public abstract void onDragStartRelative(PointF position);

	public abstract void onPressStartRelative(PointF position);

	public abstract void onDragEndRelative(PointF position);

	public boolean isInBounds(PointF point, boolean includeAxis) {
		LayoutTarget target = getModifierSurface();
		// NaN coordinates fail, so a target that computePointerTarget leaves unset is rejected; x
		// must lie within 0 and the layout width inclusive.
		boolean inBounds = FloatUtil.isNotNaN(point.x) && FloatUtil.isNotNaN(point.y) && point.x >= 0.0F && point.x <= target.getLayoutWidth();
		if (includeAxis) {
			inBounds = inBounds & (point.y >= 0.0F && point.y <= target.getLayoutHeight());
		}

		return inBounds;
	}

	public void computePointerTarget(PointF destination, TouchEvent event) {
		destination.set(event.motionEvent.getX(), event.motionEvent.getY());
		// The default mapping takes the raw event position and runs it through toLocalPoint
		// against the modifier surface.
		toLocalPoint(destination, getModifierSurface());
	}
}
