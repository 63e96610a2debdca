/*
 * Static helpers that add a RenderView to a parent at a child index or remove it; a RenderView
 * that isn't also a View is ignored by both, silently.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import app.graphics.RenderView;

/**
 * Puts a chart's render surface into its view group and takes it out again.
 */
public final class RenderSurfaceUtils {

    private RenderSurfaceUtils() {
    }

    public static void attach(ViewGroup parent, RenderView surface, int index) {
        if (surface instanceof View) {
            parent.addView((View) surface, index);
        }
    }

    public static void detach(ViewGroup parent, RenderView surface) {
        if (surface instanceof View) {
            parent.removeView((View) surface);
        }
    }
}
