/*
 * Implements IRenderSurface on a plain Canvas-backed View. onDraw wraps the Canvas in a reused
 * CanvasRenderContext and passes it, with an overlay context, to a delegate that calls the
 * attached IRenderSurfaceRenderer. In edit mode the delegate clips drawing to the view rectangle.
 * setRenderer sends detach and attach callbacks, size changes are forwarded to the renderer, and
 * both contexts are disposed when the view leaves its window.
 */
package com.ixvevio.drawing.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.core.utility.ErrorHandler;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.ClippedRenderContext;
import com.ixvevio.drawing.common.IOverlayRenderContext;
import com.ixvevio.drawing.common.IRenderContext;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.IRenderable;

public class RenderSurface extends View implements IRenderSurface {

	public RenderSurface(Context context) {
		super(context);
		init();
	}

	public RenderSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RenderSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RenderSurface(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	private void init() {
	}

	/**
	 * When this is null, onDraw draws nothing and size changes are not forwarded.
	 */
	private IRenderSurfaceRenderer renderer;

	// In edit mode the drawing is clipped to the view bounds
	private final IRenderable renderDelegate = isInEditMode() ? new ClippingRenderDelegate(this) : new DirectRenderDelegate(this);
	private final CanvasRenderContext canvasContext = new CanvasRenderContext();
	private final OverlayRenderContext overlayContext = new OverlayRenderContext();

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Copies the field to a local so the null check and the call use the same reference.
		IRenderSurfaceRenderer renderer = this.renderer;
		if(renderer == null) {
			return;
		}
		renderer.onSurfaceSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDetachedFromWindow() {
		// Disposes both reusable contexts before the base detach runs.
		canvasContext.dispose();
        overlayContext.dispose();
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (renderer == null) {
			return;
		}
		try {
			// endRender runs in finally, so the canvas context is closed even when the renderer
			// throws. Exceptions go to ErrorHandler instead of escaping onDraw.
			canvasContext.beginRender(canvas);
			renderDelegate.render(canvasContext, overlayContext);
		}
		catch (Exception e) {
			ErrorHandler.getInstance().handleError(e);
		}
		finally {
			canvasContext.endRender();
		}
	}

	@Override
	public void setRenderer(IRenderSurfaceRenderer renderer) {
		// Setting the same renderer again sends no detach or attach callbacks.
		if (this.renderer == renderer) {
			return;
		}
		if (this.renderer != null) {
			// The old renderer is told it is detached before the new one is attached.
			this.renderer.onSurfaceDetached(this);
		}
		this.renderer = renderer;
        if (renderer != null) {
			renderer.onSurfaceAttached(this);
		}
	}

    @Override
    public void invalidateSurface() {
        // postInvalidate schedules a redraw through the UI thread, so this can be called from
        // other threads.
        postInvalidate();
    }

	@Override
    public final boolean isPointWithinBounds(final float x, final float y) {
		return ViewUtil.isPointInView(this, x, y);
    }

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final boolean isDrawnInViewHierarchy() {
		return true;
	}

	public static class ClippingRenderDelegate implements IRenderable {

		private final RenderSurface surface;
		private final ClippedRenderContext clipContext = new ClippedRenderContext();
		private final Rect clipRect = new Rect();

		public ClippingRenderDelegate(RenderSurface surface) {
			this.surface = surface;
		}

		@Override
		public void render(final IRenderContext renderContext,
				final IOverlayRenderContext overlayContext) {
			// getLeft/getTop/getRight/getBottom are positions relative to the parent, so the clip
			// uses parent coordinates.
			clipRect.set(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom());
			clipContext.beginClip(renderContext, clipRect, false);
			// Reads the outer renderer without a null check; it relies on onDraw returning early
			// when no renderer is set.
			surface.renderer.render(clipContext, overlayContext);
			clipContext.endRender();
		}
	}

	public static class DirectRenderDelegate implements IRenderable {

		private final RenderSurface surface;

		public DirectRenderDelegate(RenderSurface surface) {
			this.surface = surface;
		}

		@Override
		public void render(final IRenderContext renderContext, final IOverlayRenderContext overlayContext) {
			surface.renderer.render(renderContext, overlayContext);
		}
	}
}
