/*
 * Implements IRenderSurface with a GLSurfaceView. configure requests an OpenGL ES 2.0 context with
 * an RGBA8888 surface and a 16-bit depth buffer, installs MyGLRenderer, and renders only on
 * request. Each frame goes from MyGLRenderer to GLSurfaceRenderDelegate and then to whichever
 * IRenderSurfaceRenderer is attached. Window attach and detach drive onResume and onPause, and
 * surface destruction queues renderer cleanup on the GL thread. isDrawnInViewHierarchy reports
 * false because drawing happens on the view's own surface.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixvevio.core.utility.ErrorHandler;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IOverlayRenderContext;
import com.ixvevio.drawing.common.IRenderContext;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.IRenderable;

public class RenderSurfaceGL extends GLSurfaceView implements IRenderSurface {

	public RenderSurfaceGL(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure();
	}

	public RenderSurfaceGL(Context context) {
		super(context);
		configure();
	}

    private final IRenderable renderDelegate = new GLSurfaceRenderDelegate(this);
	/**
	 * Field initialisers run after super() and before the constructor body, so glRenderer already
	 * exists when configure installs it.
	 */
	private final MyGLRenderer glRenderer = new MyGLRenderer(renderDelegate);

	private IRenderSurfaceRenderer renderer;

	private void configure() {
		setEGLContextClientVersion(2); // Pick 2 for OpenGL ES 2.0
		// Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
		// buffer.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		// Set our renderer to perform the actual GL calls
		setRenderer(glRenderer);
		// Only redraw when explicitly asked
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		IRenderSurfaceRenderer renderer = this.renderer;
		if (renderer == null) {
			return;
		}
		renderer.onSurfaceSizeChanged(w, h, oldw, oldh);
	}
    
	@Override
	public void setRenderer(IRenderSurfaceRenderer renderer) {
		// Setting the same renderer again sends no detach or attach callbacks.
		if (this.renderer == renderer) {
			return;
		}
		if (this.renderer != null) {
			this.renderer.onSurfaceDetached(this);
		}
		this.renderer = renderer;
		if (renderer != null) {
			renderer.onSurfaceAttached(this);
		}
	}

    @Override
    public void invalidateSurface() {
        // In RENDERMODE_WHEN_DIRTY mode this request is the only thing that triggers a new frame.
        requestRender();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the GL thread when the view is attached, matching onPause in
        // onDetachedFromWindow.
        onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        // Pauses GL rendering before the base detach runs.
        onPause();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // queueEvent runs the cleanup on the GL thread; it is queued before the base class handles
        // the destroyed surface.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                glRenderer.onSurfaceDestroyed();
            }
        });
        super.surfaceDestroyed(holder);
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
		// False because GLSurfaceView draws into its own surface rather than through the view
		// hierarchy.
		return false;
	}

    public static final class GLSurfaceRenderDelegate implements IRenderable {

        private final RenderSurfaceGL surface;

        private GLSurfaceRenderDelegate(final RenderSurfaceGL surface) {
            this.surface = surface;
        }

        @Override
        public final void render(final IRenderContext renderContext, final IOverlayRenderContext overlayContext) {
            // Looks the renderer up on each frame, so a renderer set or cleared later is used from
            // the next frame on.
            final IRenderable renderer = RenderSurfaceGL.getRenderer(surface);
            if (renderer != null) {
                try {
                    renderer.render(renderContext, overlayContext);
                }
                catch (Exception e) {
                    // Render exceptions are caught and reported, so they do not reach the GL
                    // renderer.
                    ErrorHandler.getInstance().handleError(e);
                }
            }
        }
    }

    private static IRenderSurfaceRenderer getRenderer(final RenderSurfaceGL surface) {
        return surface.renderer;
    }
}
