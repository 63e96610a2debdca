package chart.render;

import android.graphics.RectF;

/**
 * Label renderer that also listens for render events; layerBounds is only created here.
 */
public final class PieLabelLayer extends PieLabelRenderer implements RenderedListener
{
    private final RectF layerBounds;

    public PieLabelLayer()
    {
        this.layerBounds = new RectF();
    }
}
