package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;

public interface x_2 {
    /**
     * Draws the given path onto the canvas.
     */
    void a(Canvas canvas, Path path);
}
