/*
 * Merges ViewAttacher, LayoutTarget and AnnotationLayer into one type without adding members.
 */
package com.ixvevio.charting.visuals.annotations;

import app.disposable.ViewAttacher;
import chart.layout.LayoutTarget;

public interface AnnotationSurfaceLayer extends ViewAttacher, LayoutTarget, AnnotationLayer {
}
