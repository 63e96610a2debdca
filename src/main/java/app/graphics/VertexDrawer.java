/*
 * Strategy that draws a range of vertex values on a canvas with a given paint state.
 */
package app.graphics;

public interface VertexDrawer {
    void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices);

}
