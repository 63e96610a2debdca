/*
 * Mutable, reusable record of one hit-test query: the cursor point and radius, the chosen render
 * and data indices, and the hit and withinX results that hit testers write.
 */
package chart.interaction;

import android.graphics.PointF;
import app.disposable.Clearable;
import chart.render.RenderableSeriesApi;

public class HitTestInfo implements Clearable {
    private boolean empty;

    public final PointF point = new PointF();
    public float hitRadius;
    public int pointIndex;
    public int dataIndex;
    public boolean hit;
    public boolean withinX;
    public RenderableSeriesApi renderableSeries;

    public final boolean isEmpty() {
        return this.empty;
    }

    public void set(float x, float y, float radius, int pointIndex, int dataIndex) {
        this.point.set(x, y);
        this.hitRadius = radius;
        this.pointIndex = pointIndex;
        this.dataIndex = dataIndex;
        // Empty only when both indices are -1; a single -1 does not make it empty.
        this.empty = pointIndex == -1 && dataIndex == -1;
    }

    /**
     * renderableSeries is left as it was.
     */
    @Override
    public void clear() {
        this.empty = true;
        this.point.set(Float.NaN, Float.NaN);
        this.hitRadius = Float.NaN;
        this.dataIndex = -1;
        this.pointIndex = -1;
        this.hit = false;
        this.withinX = false;
    }
}
