/*
 * One drawing step that renders onto a canvas, using paints from the given factory.
 */
package app.graphics;

public interface RenderPass {

    void execute(Canvas2 canvas, GraphicsFactory paintCache);
}
