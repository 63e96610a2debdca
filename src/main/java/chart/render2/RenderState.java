/*
 * State holder that passes a canvas and graphics factory to the surface.
 */
package chart.render2;

import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;

import state.StateHolder;

public class RenderState extends StateHolder {

    GraphicsFactory context;
    Canvas2 canvas;

    public RenderState(final Object owner) {
        super(owner);
    }
}
