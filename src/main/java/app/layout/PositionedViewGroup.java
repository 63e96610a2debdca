/*
 * Lays out children in two passes. Measuring sizes every child against the group's own specs.
 * Layout then places each visible child at the offset its PositionedLayoutParams compute from that
 * measured size, and sends the final placement through layoutChild. Only PositionedLayoutParams
 * pass checkLayoutParams, and every generateLayoutParams path builds one, so children added from
 * XML or code carry them. The ViewAttacher methods add and remove children directly.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.disposable.ViewAttacher;
import layout.PositionedLayout;

/**
 * A view group that places each child at the x and y of its positioned layout params, at its
 * measured size; subclasses decide the final bounds in layoutChild.
 */
public class PositionedViewGroup extends ViewGroup implements ViewAttacher {

    public PositionedViewGroup(Context context) {
        super(context);
    }

    public PositionedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured before the group sizes itself, because onLayout reads their
        // measured width and height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The group takes the size its specs allow, exact or at-most, or its minimum when
        // unspecified; it never grows to fit its children.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no place and are skipped; INVISIBLE ones are still laid out.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int x = 0;
            int y = 0;
            // A child whose params are not positioned keeps x and y at 0, the group's top-left
            // corner.
            if (child.getLayoutParams() instanceof PositionedLayout.PositionedLayoutParams) {
                PositionedLayout.PositionedLayoutParams params = (PositionedLayout.PositionedLayoutParams) child.getLayoutParams();
                // The params compute the offset from the child's measured width and height, which
                // they receive here.
                x = params.left(child.getMeasuredWidth());
                y = params.top(child.getMeasuredHeight());
            }
            // Bounds are relative to this group; the l and t passed to onLayout are not added.
            layoutChild(child, x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /** Places a child at the given bounds. */
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof PositionedLayout.PositionedLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PositionedLayout.PositionedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PositionedLayout.PositionedLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new PositionedLayout.PositionedLayoutParams(p);
    }

    @Override
    public void attachView(View view) {
        // A view that already has a parent, including this group, is left where it is, so
        // attaching it a second time adds nothing.
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public void detachView(View view) {
        removeView(view);
    }

    @Override
    public void clear() {
        removeAllViews();
    }
}
