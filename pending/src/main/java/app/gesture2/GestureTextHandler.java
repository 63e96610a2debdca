/*
 * Clears a group of text views while a pinch-scale gesture is under way, on top of PaintModifier's
 * touch handling. onCreate builds a GestureDetector and a ScaleGestureDetector on the view's
 * context. handleEvent passes each MotionEvent to both detectors and ORs their results into
 * touchEvent.isHandled. Whenever onScale has set the scaling flag, it then calls onReset, which
 * empties every text view. That flag is cleared on each ACTION_DOWN, so it lasts from the first
 * scale step until the next new touch.
 */
package app.gesture2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatTextView;

import chart.interaction2.PaintModifier;

import services.ServiceContainer;

import touch.TouchEvent;

public final class GestureTextHandler extends PaintModifier implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
	private GestureDetector gestureDetector;

	private ScaleGestureDetector scaleDetector;
	private boolean scaling;

	private final AppCompatTextView[] textViews;

	public GestureTextHandler(AppCompatTextView[] textViews) {
		this.textViews = textViews;
	}

	@Override
	public boolean onReset(TouchEvent touchEvent) {
		for (AppCompatTextView textView : this.textViews) {
			textView.setText(null);
		}
		return super.onReset(touchEvent);
	}

	@Override
	public void onCreate(ServiceContainer services) {
		super.onCreate(services);
		Context context = getView().getContext();
		this.gestureDetector = new GestureDetector(context, this);
		this.scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public void handleEvent(TouchEvent touchEvent) {
		super.handleEvent(touchEvent);
		if (touchEvent == null) {
			return;
		}
		MotionEvent motionEvent = touchEvent.event;
		// True only for a non-null ACTION_DOWN (action 0), so each new touch starts with scaling
		// off.
		if (!(motionEvent == null || motionEvent.getAction() != 0)) {
			this.scaling = false;
		}
		boolean handled = touchEvent.isHandled;
		boolean scaleHandled = false;
		boolean gestureHandled = false;
		if (motionEvent != null) {
			GestureDetector detector = this.gestureDetector;
			if (detector != null && detector.onTouchEvent(motionEvent)) {
				gestureHandled = true;
			}
		}
		// The OR keeps a handled flag set earlier; the detector can set it but never clear it.
		touchEvent.isHandled = handled | gestureHandled ? true : false;
		boolean handledAfterGesture = touchEvent.isHandled;
		if (motionEvent != null) {
			ScaleGestureDetector detector = this.scaleDetector;
			if (detector != null && detector.onTouchEvent(motionEvent)) {
				scaleHandled = true;
			}
		}
		// Same rule for the scale detector, which is fed even when the gesture detector already
		// handled the event.
		touchEvent.isHandled = handledAfterGesture | scaleHandled ? true : false;
		// While scaling, the text views are cleared
		if (this.scaling) {
			onReset(touchEvent);
		}
	}

	@Override
	public void onDestroy() {
		// handleEvent skips null detectors, so events after this go only to the base class.
		this.gestureDetector = null;
		this.scaleDetector = null;
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true makes the gesture detector report every ACTION_DOWN as handled.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to call onScale for this gesture.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		this.scaling = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
