package com.ixvevio.charting.visuals.annotations;

import app.disposable.ViewAttacher;
import chart.layout.LayoutTarget;

/**
 * A layer that annotations' views are attached to: the chart's annotation surface, or an axis's.
 */
public interface AnnotationLayer extends ViewAttacher, LayoutTarget {
}
