// Stand-in for the chart library's adorner layer view (com.ixvevio, not served by any registry):
// draws the adorners (resize grips, selection outlines) of the selected annotations over a chart.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AdornerLayer extends View implements AnnotationListenerHost {

    private final ArrayList<AdornerProvider> adorners = new ArrayList<>();

    public AdornerLayer(Context context) {
        super(context);
    }

    public AdornerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addListener(AdornerProvider listener) {
        if (!adorners.contains(listener)) {
            adorners.add(listener);
        }
        postInvalidate();
    }

    @Override
    public void removeListener(AdornerProvider listener) {
        adorners.remove(listener);
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hitTest(android.graphics.PointF point, app.disposable.Touchable relativeTo) {
        return utils.HitTestUtils.hitTest(this, point, relativeTo);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return utils.HitTestUtils.containsPoint(this, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < adorners.size(); i++) {
            adorners.get(i).l(canvas);
        }
    }
}
