/*
 * Rotates its children by one shared angle about their centres and sizes itself to hold the
 * rotated result. onMeasure measures every visible child, sets its pivot and rotation, and takes
 * the largest child size plus padding. When an angle is set, it grows that size to the bounding
 * box of the rotated rectangle. onLayout then centres each child in the content area when rotated,
 * or stretches it over that area when not. Touch and generic motion events are rotated back by the
 * same angle before dispatch, so children receive coordinates in their own unrotated frame.
 * rotationMatrix is scratch state shared by measuring and event mapping.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import chart.core.base.utility.RotationUtils;

public class RotationLayout extends ViewGroup {
    private final RectF rotatedBounds = new RectF();
    private final Matrix rotationMatrix = new Matrix();
    private final Runnable rotationRunnable = new RotationUtils.RotationRunnable(this);

    /**
     * Degrees, as taken by Matrix.setRotate and View.setRotation; zero selects the unrotated
     * measure and layout paths.
     */
    private float rotationAngle = 0;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean isRotated() {
        return rotationAngle != 0;
    }

    private void transformEvent(MotionEvent event) {
        final int w = getWidth();
        final int h = getHeight();

        // The negative angle undoes the rotation the children are drawn with; at angle 0 this is
        // the identity, so events pass through unchanged.
        rotationMatrix.setRotate(-rotationAngle, w / 2f, h / 2f);

        final float[] point = {event.getX(), event.getY()};

        rotationMatrix.mapPoints(point);

        // The event is changed in place, so the caller and later handlers also see the mapped
        // coordinates.
        event.setLocation(point[0], point[1]);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        transformEvent(event);

        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        transformEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public final float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        final int w = (r - paddingRight) - (l + paddingLeft);
        final int h = (b - paddingBottom) - (t + paddingTop);

        if (isRotated()) {
            // Each child keeps its measured size and is centred on the content centre. Example:
            // content 200x100 with left and top padding 10 and a 60x40 child gives cx 110 and cy
            // 60, so the child gets bounds 80,40 to 140,80.
            final int cx = (w / 2) + paddingLeft;
            final int cy = (h / 2) + paddingTop;

            final int count = getChildCount();

            for (int index = 0; index < count; index++) {
                final View child = getChildAt(index);

                if (child.getVisibility() == GONE) {
                    continue;
                }

                final int hw = child.getMeasuredWidth() / 2;
                final int hh = child.getMeasuredHeight() / 2;

                child.layout(cx - hw, cy - hh, cx + hw, cy + hh);
            }
        } else {
            final int count = getChildCount();

            for (int index = 0; index < count; index++) {
                final View child = getChildAt(index);

                if (child.getVisibility() == GONE) {
                    continue;
                }

                // Unrotated children are stretched over the whole padded area regardless of their
                // measured size.
                child.layout(paddingLeft, paddingTop, paddingLeft + w, paddingTop + h);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mw = 0;
        int mh = 0;
        int childState = 0;

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            final int cw = child.getMeasuredWidth();
            final int ch = child.getMeasuredHeight();

            mw = Math.max(mw, cw);
            mh = Math.max(mh, ch);

            childState = combineMeasuredStates(childState, child.getMeasuredState());

            // The pivot sits at the child's centre so setRotation turns it in place. The angle is
            // applied only here, so a new angle reaches the children on the next measure pass.
            child.setPivotX(cw / 2);
            child.setPivotY(ch / 2);
            child.setRotation(rotationAngle);
        }

        mw += getPaddingLeft() + getPaddingRight();
        mh += getPaddingTop() + getPaddingBottom();

        mw = Math.max(mw, getSuggestedMinimumWidth());
        mh = Math.max(mh, getSuggestedMinimumHeight());

        int width = resolveSizeAndState(mw, widthMeasureSpec, childState);
        int height = resolveSizeAndState(mh, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        if (isRotated()) {
            // Example: a resolved 100x50 at 90 degrees maps to a 50x100 bounding box, so the
            // reported size is the rotated footprint rather than the children's own size.
            rotationMatrix.setRotate(rotationAngle, width / 2f, height / 2f);

            rotatedBounds.set(0, 0, width, height);
            rotationMatrix.mapRect(rotatedBounds);

            width = Math.round(rotatedBounds.width());
            height = Math.round(rotatedBounds.height());
        }

        setMeasuredDimension(width, height);
    }

    public final void setRotationAngle(float angle) {
        // An unchanged angle posts nothing; otherwise the new value is stored before the runnable
        // is posted through RotationUtils.
        if (rotationAngle == angle) {
            return;
        }

        rotationAngle = angle;

        RotationUtils.post(rotationRunnable);
    }
}
