/*
 * Wraps a LinearLayout as a ViewContainer. Child changes are routed through a private
 * ViewCollection, and each constructor attaches a ChildChangeListener, built around this
 * container, to that collection. Point checks are delegated to HitTestHelper with this view as the
 * target, and getView exposes the container itself.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import chart.core.base.framework.ViewContainer;
import chart.core.base.collections.ViewCollection;
import chart.core.base.utility.HitTestHelper;
import chart.core.base.utility.ViewUtils;

public class LinearViewContainer extends LinearLayout implements ViewContainer {
    private final ViewCollection<View> childViews = new ViewCollection<>();

    public LinearViewContainer(Context context) {
        super(context);

        registerChildListener();
    }

    public LinearViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerChildListener();
    }

    public LinearViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        registerChildListener();
    }

    /**
     * Each constructor calls this, so the listener is present on the collection no matter how the
     * view was created.
     */
    private void registerChildListener() {
        childViews.setChildListener(new ChildChangeListener(this));
    }

    @Override
    public final void clear() {
        childViews.clear();
    }

    @Override
    public final void add(View view) {
        ViewUtils.add(childViews, view);
    }

    @Override
    public final boolean containsPoint(float x, float y) {
        return HitTestHelper.containsPoint(this, x, y);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void remove(View view) {
        childViews.remove(view);
    }
}
