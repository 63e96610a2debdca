/*
 * Render pass that also receives its viewport and is told when it is attached to or detached from
 * a view.
 */
package app.graphics;

public interface Renderer extends RenderPass {

    void setViewport(int x, int y, int width, int height);

    void onAttach(RenderView renderView);

    void onDetach(RenderView renderView);
}
