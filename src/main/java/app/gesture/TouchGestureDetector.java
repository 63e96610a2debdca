/*
 * Turns raw touch events into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * feeds each event first to the platform ScaleGestureDetector, which reports pinches, and then to
 * handleTouch, which follows one active pointer. A move becomes a drag once it passes the touch
 * slop, and lifting the finger after a drag reports a fling if the velocity is high enough. The
 * pointer id and index, last position, dragging flag and VelocityTracker persist between calls, so
 * events must arrive in gesture order, starting with ACTION_DOWN.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector {
    private final ScaleGestureDetector scaleDetector;
    private final float minFlingVelocity;
    private final float touchSlop;
    private GestureListener listener;
    private VelocityTracker velocityTracker;
    /**
     * Id of the finger being followed, or INVALID_POINTER_ID between gestures; activePointerIndex
     * is recomputed from it after every event.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TouchGestureDetector(Context context, GestureListener gestureListener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        listener = gestureListener;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is rejected and the event is reported as not handled,
                // so no scale callback fires for it.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                // The factor is the ratio of the current finger span to the previous one, for
                // example 1.1 when the fingers spread 10% since the last event.
                if (scaleFactor >= 0) {
                    listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector begin a scale gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    private float getPointerX(MotionEvent event) {
        // Reads the active pointer's coordinate; if getX rejects the stored index, the primary
        // pointer's value is used instead.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getPointerY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts from pointer 0 with a fresh tracker, and dragging is
                // cleared so the slop test runs again.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = getPointerX(event);
                float y = getPointerY(event);
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                if (!dragging) {
                    // Slop test on the distance from the last position: with touchSlop 8, a move
                    // of (6, 6) gives about 8.49 and starts dragging, while (5, 5) gives 7.07 and
                    // does not.
                    dragging = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(deltaX, deltaY);
                    // The last position advances only while dragging, so before the slop is
                    // crossed the distance is measured from the down point and small moves add up.
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts the index of the pointer that went up from the action's index bits.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the followed finger lifts, the other of the first two pointers takes
                    // over: index 0 leaving picks 1, any other picks 0; resetting the last
                    // position to it keeps the next drag delta from jumping.
                    int newPointerId = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerId);
                    lastX = event.getX(newPointerId);
                    lastY = event.getY(newPointerId);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel ends the gesture without a fling and frees the tracker.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging && velocityTracker != null) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    // The faster axis must reach the minimum: with minFlingVelocity 50, velocities
                    // (-30, 60) qualify because 60 >= 50. Both velocities are negated before being
                    // reported.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // The tracker is recycled on every up, whether or not a fling was sent.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
        }
        // Refreshes the index of the active pointer for the next event; with no active pointer it
        // looks up id 0, and findPointerIndex gives -1 when that id is not in the event.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        // Every event is reported as consumed.
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * True while the platform scale detector is in the middle of a gesture.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * Scale detection runs first on every event; an IllegalArgumentException from either step is
     * swallowed, and the event still counts as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
