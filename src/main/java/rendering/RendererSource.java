/*
 * A single getter through which annotations reach their RenderContext.
 */
package rendering;

/**
 * The service that hands annotations the rendering context their renderers are made in.
 */
public interface RendererSource {

    RenderContext getRenderContext();
}
