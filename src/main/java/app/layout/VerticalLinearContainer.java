/*
 * A vertical LinearLayout that serves as a ViewAttacher: it adds, removes and clears child views
 * and returns itself as the view to place. Each constructor sets the vertical orientation after
 * the superclass call.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.disposable.ViewAttacher;

/**
 * A linear layout that views are attached to and detached from, stacked vertically.
 */
public class VerticalLinearContainer extends LinearLayout implements ViewAttacher {

    public VerticalLinearContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalLinearContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalLinearContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void attachView(View view) {
        // A view that already has a parent, whether this container or another, is left where it
        // is, so attaching it twice neither throws from addView nor moves it.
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

    /**
     * Returns the container itself, so callers place it directly in a layout.
     */
    public View getView() {
        return this;
    }
}
