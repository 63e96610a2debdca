/*
 * Vertex drawer that sends the vertex range to the canvas's drawFillVertices. The paint must be an
 * AlphaPaint, or the cast throws ClassCastException.
 */
package app.graphics;

final class FillMeshDrawer implements VertexDrawer {

    @Override
    public void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices) {
        canvas.drawFillVertices(vertexValues, offsetIndices, countIndices, (AlphaPaint) paintState);
    }
}
