/*
 * Draws a resize grip at a point and tests whether a touch hits it.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

public interface ResizingGrip {

    void draw(Canvas canvas, float x, float y);

    boolean hitTest(float testX, float testY, float x, float y);
}
