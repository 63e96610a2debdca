/*
 * Renders OpenGL content into a TextureView. Each constructor builds a chain in which
 * GLTextureViewRenderDelegate feeds MyGLRenderer and MyGLRenderer feeds GLSurfaceTextureListener,
 * and init registers that listener so the texture's lifecycle drives GL rendering.
 * invalidateSurface asks the listener for a new frame instead of invalidating the view. The
 * delegate reads the current IRenderSurfaceRenderer on every frame, so setRenderer can swap
 * renderers, and it reports render exceptions to ErrorHandler.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.ixvevio.core.utility.ErrorHandler;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IOverlayRenderContext;
import com.ixvevio.drawing.common.IRenderContext;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;
import com.ixvevio.drawing.common.IRenderable;

/**
 * An extended version of android.view.TextureView for OpenGL graphics.
 */
public class GLTextureView extends TextureView implements IRenderSurface {

    /**
     * These are built in the same order in every constructor because each one wraps the one before
     * it.
     */
    private final IRenderable renderDelegate;
    private final MyGLRenderer glRenderer;
    private final GLSurfaceTextureListener textureListener;

    /**
     * Read by the render delegate on each frame; setRenderer swaps it and sends detach and attach
     * callbacks.
     */
    private IRenderSurfaceRenderer renderer;

    public GLTextureView(Context context) {
        super(context);
        renderDelegate = new GLTextureViewRenderDelegate(this);
        glRenderer = new MyGLRenderer(renderDelegate);
        textureListener = new GLSurfaceTextureListener(glRenderer);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderDelegate = new GLTextureViewRenderDelegate(this);
        glRenderer = new MyGLRenderer(renderDelegate);
        textureListener = new GLSurfaceTextureListener(glRenderer);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        renderDelegate = new GLTextureViewRenderDelegate(this);
        glRenderer = new MyGLRenderer(renderDelegate);
        textureListener = new GLSurfaceTextureListener(glRenderer);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        renderDelegate = new GLTextureViewRenderDelegate(this);
        glRenderer = new MyGLRenderer(renderDelegate);
        textureListener = new GLSurfaceTextureListener(glRenderer);
        init();
    }

    private void init() {
        // A non-opaque TextureView lets content behind it show through transparent pixels.
        setOpaque(false);
        // The listener receives the texture's availability, size and destruction events.
        setSurfaceTextureListener(textureListener);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Copies the field to a local so the null check and the call use the same reference.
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
        // Redraws go through the texture listener, not View invalidation, because the GL output is
        // drawn into the texture.
        textureListener.requestRender();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isDrawnInViewHierarchy() {
        return true;
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y) {
		return ViewUtil.isPointInView(this, x, y);
    }

    /**
     * Has a private constructor, so only GLTextureView creates it; it resolves the view's renderer
     * at render time.
     */
    public static final class GLTextureViewRenderDelegate implements IRenderable {

        private final GLTextureView view;

        private GLTextureViewRenderDelegate(final GLTextureView view) {
            this.view = view;
        }

        @Override
        public final void render(final IRenderContext renderContext, final IOverlayRenderContext overlayContext) {
            // A null renderer makes the frame draw nothing instead of failing.
            final IRenderable renderer = view.renderer;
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
}
