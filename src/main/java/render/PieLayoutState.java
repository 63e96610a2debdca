/*
 * Draws a chart on a plain View. setRenderer swaps the Renderer through its detach and attach
 * hooks, size changes become its viewport, and refresh posts an invalidate. onDraw lends the
 * frame's Canvas to the CanvasRenderTarget for one execute call with the shared
 * AndroidRendererFactory.
 */
package render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.graphics.RenderView;
import app.graphics.Renderer;

/**
 * The canvas render surface of a chart: a view that hands each draw pass's Canvas to the chart's
 * renderer through a canvas render target and this surface's paint cache.
 */
public class PieLayoutState extends View implements RenderView {

    private final CanvasRenderTarget target = new CanvasRenderTarget();
    private final AndroidRendererFactory paints = new AndroidRendererFactory();
    private Renderer renderer;

    public PieLayoutState(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Setting the same renderer again returns early, so it is not detached and attached again.
        if (this.renderer == renderer) {
            return;
        }
        if (this.renderer != null) {
            this.renderer.onDetach(this);
        }
        this.renderer = renderer;
        if (renderer != null) {
            renderer.onAttach(this);
        }
    }

    /** A canvas surface draws in the view pass, so the chart draws its own background. */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void refresh() {
        // postInvalidate may be called off the UI thread; onDraw then runs on it.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderer.setViewport(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) {
            return;
        }
        // The chart is measured by its canvas: a larger one (a software draw of the whole window)
        // gets a frame of this view's size
        if ((canvas.getWidth() != getWidth() || canvas.getHeight() != getHeight()) && getWidth() > 0 && getHeight() > 0) {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(getWidth(), getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            onDraw(new Canvas(frame));
            canvas.drawBitmap(frame, 0f, 0f, null);
            return;
        }
        target.setCanvas(canvas);
        try {
            renderer.execute(target, paints);
        } finally {
            // reset runs in finally, so the target drops the canvas even if execute throws.
            target.reset();
        }
    }
}
