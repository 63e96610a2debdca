/*
 * Holds a live list of points, filled by callers through getPoints, and a float scale starting at
 * 0.
 */
package app.portfolio6;

import java.util.ArrayList;

public final class ChartSeries {
    private float scale;
    private final ArrayList points = new ArrayList();

    public final ArrayList getPoints() {
        return this.points;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float f) {
        this.scale = f;
    }
}
