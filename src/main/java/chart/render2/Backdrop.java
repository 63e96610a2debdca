/*
 * Contract for a disposable layer that paints onto a canvas.
 */
package chart.render2;

import app.disposable.Disposable;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;

interface Backdrop extends Disposable {

    void draw(Canvas2 canvas, GraphicsFactory context);
}
