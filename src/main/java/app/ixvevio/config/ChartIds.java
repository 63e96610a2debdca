/*
 * Each static field holds the R.id value of one child view in the surface layout; the fields are
 * not final, so code can reassign them at runtime.
 */
package app.ixvevio.config;

import co.calderen.stocks.R;

/**
 * R stand-in: the views of the chart surface's layout, read from R.
 */
public abstract class ChartIds {
    public static int renderableSeriesArea = R.id.renderableSeriesArea;
    public static int modifierSurface = R.id.modifierSurface;
    public static int annotationSurface = R.id.annotationSurface;
    public static int adornerLayer = R.id.adornerLayer;
    public static int viewContainer = R.id.viewContainer;
}
