// Stand-in for the chart library's path drawable interface (com.ixvevio, not served by any
// registry): what draws the outline of a selected annotation.
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Path;

public interface PathRenderer {

    void drawPath(Canvas canvas, Path path);
}
