/*
 * Routes chart touch events through an Android GestureDetector that calls back into this class,
 * and adds pointer-up and cancel hooks. The detector is created on attach from the chart's context
 * and dropped on detach. During each onTouch, the event is exposed through getCurrentEvent only
 * while it is being processed. The gesture callbacks do nothing, and all but onDown report the
 * event as unhandled.
 */
package chart.interaction2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import services.ServiceContainer;
import touch.TouchEvent;

public abstract class GestureModifierBase extends ChartModifierBase implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private TouchEvent currentEvent;

	@Override
	public void attach(ServiceContainer services) {
		super.attach(services);
		// Runs after super.attach because getChart is only set there.
		Context context = getChart().getContext();
		gestureDetector = new GestureDetector(context, this);
	}

	public final TouchEvent getCurrentEvent() {
		return currentEvent;
	}

	@Override
	public void onTouch(TouchEvent event) {
		super.onTouch(event);
		// Set for the duration of the detector call so gesture callbacks can read the full
		// TouchEvent; cleared again afterwards.
		currentEvent = event;
		// OR-ing keeps handled true if an earlier listener already set it; since onDown returns
		// true, the detector reports every down event as handled.
		event.handled |= gestureDetector.onTouchEvent(event.motionEvent);
		int action = event.motionEvent.getAction();
		switch (action) {
			case MotionEvent.ACTION_UP:
				onPointerUp(event.motionEvent);
				break;
			case MotionEvent.ACTION_CANCEL:
				onTouchCancel(event.motionEvent);
				break;
		}
		currentEvent = null;
	}

	@Override
	public void detach() {
		gestureDetector = null;
		super.detach();
	}

	public void onPointerUp(MotionEvent event) {
	}

	public void onTouchCancel(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

}
