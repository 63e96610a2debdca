/*
 * Vertex drawer that forwards to the canvas's drawStrokeVertices. A paint that is not an
 * AlphaPaint throws ClassCastException.
 */
package app.graphics;

final class ShadedMeshDrawer implements VertexDrawer {


    @Override
    public void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices) {
        canvas.drawStrokeVertices(vertexValues, offsetIndices, countIndices, (AlphaPaint) paintState);
    }
}
