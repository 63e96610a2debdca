// Stand-in for the chart library's annotation layer view (com.ixvevio, not served by any
// registry): the layer of a chart surface that holds the annotations' views over the plot area.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.ChartModifierSurface;

public class AnnotationSurfaceView extends ChartModifierSurface implements AnnotationSurfaceLayer {

    public AnnotationSurfaceView(Context context) {
        super(context);
    }

    public AnnotationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
