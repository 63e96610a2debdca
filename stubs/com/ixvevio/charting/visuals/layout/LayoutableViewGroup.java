// Stand-in for the chart library's base view group of its chart views (com.ixvevio, not served by
// any registry): a frame that stacks the layers a chart attaches to it over each other.
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.disposable.ViewAttacher;

public class LayoutableViewGroup extends FrameLayout implements ViewAttacher {

    public LayoutableViewGroup(Context context) {
        super(context);
    }

    public LayoutableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutableViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachView(View view) {
        addView(view);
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
