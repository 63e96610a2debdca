/*
 * Adapts the layered CanvasLayout to the ViewContainer interface. Children are added, removed and
 * cleared through a private ViewCollection instead of the ViewGroup's own child methods. Each
 * constructor attaches a ChildChangeListener, built around this container, to that collection. Hit
 * testing and point checks go to HitTestHelper with this view as the target, and getView returns
 * the container itself.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import chart.core.base.framework.HitTestFilter;
import chart.core.base.framework.ViewContainer;
import chart.core.base.collections.ViewCollection;
import chart.core.base.utility.HitTestHelper;
import chart.core.base.utility.ViewUtils;

public abstract class CanvasViewContainer extends CanvasLayout implements ViewContainer {
    private final ViewCollection<View> childViews = new ViewCollection<>();

    public CanvasViewContainer(Context context) {
        super(context);

        registerChildListener();
    }

    public CanvasViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerChildListener();
    }

    public CanvasViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        registerChildListener();
    }

    /**
     * Each constructor calls this, so the collection gets its listener whichever constructor
     * builds the view, before any child can be added.
     */
    private void registerChildListener() {
        childViews.setChildListener(new ChildChangeListener(this));
    }

    @Override
    public final void add(View view, ViewGroup.LayoutParams params) {
        // The params are set before the view reaches the collection, so the view already carries
        // them when ViewUtils.add runs; CanvasLayout.onLayout later casts them to its own
        // LayoutParams.
        view.setLayoutParams(params);

        ViewUtils.add(childViews, view);
    }

    @Override
    public final boolean hitTest(PointF point, HitTestFilter filter) {
        return HitTestHelper.hitTest(this, point, filter);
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
