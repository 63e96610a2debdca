package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import views.PositionedLayout.PositionedLayoutParams;

public interface w_2 {
    void a(Canvas canvas);

    /**
     * Returns whether the tooltip is placed for the given coordinates.
     */
    boolean f(d_2 coordinates, y_2 tooltip);

    void c(d_2 coordinates, float x, float y, y_2 tooltip);

    /**
     * Returns a drag handler for the hit point, which callers drive through u_2.
     */
    u_2 e(float hitX, float hitY, r_2 listenerHost);

    void b(float x, float y, int color);

    void d(d_2 coordinates, PositionedLayoutParams tooltipLayoutParams);
}
