/*
 * Lets a type implement only a, because PathRenderer's drawPath is given a default that passes its
 * canvas and path to a.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;

public interface SelectionDrawable extends PathRenderer {
    void a(Canvas canvas, Path path);

    @Override
    default void drawPath(Canvas canvas, Path path) {
        a(canvas, path);
    }
}
