// Stand-in for the chart library's modifier layer view (com.ixvevio, not served by any registry):
// the layer over a chart that modifiers add their views (tooltips, cursors) to and hit-test against.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.disposable.Touchable;
import app.ixvevio.surface.ChartLayer;
import utils.HitTestUtils;

public class ChartModifierSurface extends FrameLayout implements ChartLayer {

    public ChartModifierSurface(Context context) {
        super(context);
    }

    public ChartModifierSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hitTest(PointF point, Touchable relativeTo) {
        return HitTestUtils.hitTest(this, point, relativeTo);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return HitTestUtils.containsPoint(this, x, y);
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

    @Override
    public Rect getLayoutRect() {
        return new Rect(getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public int getLayoutWidth() {
        return getWidth();
    }

    @Override
    public int getLayoutHeight() {
        return getHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }
}
