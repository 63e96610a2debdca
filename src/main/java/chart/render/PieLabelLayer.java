/*
 * PieLabelRenderer variant that also implements SurfaceRenderedListener and allocates a RectF for
 * its layer bounds.
 */
package chart.render;

import android.graphics.RectF;

import app.ixvevio.surface.SurfaceRenderedListener;

public final class PieLabelLayer extends PieLabelRenderer implements SurfaceRenderedListener
{
    private final RectF layerBounds;

    public PieLabelLayer()
    {
        this.layerBounds = new RectF();
    }
}
