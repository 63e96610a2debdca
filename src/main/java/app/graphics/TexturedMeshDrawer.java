/*
 * Vertex drawer that forwards to the canvas's drawColoredVertices. A paint that is not an
 * AlphaPaint throws ClassCastException.
 */
package app.graphics;

final class TexturedMeshDrawer implements VertexDrawer {


    @Override
    public void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices) {
        canvas.drawColoredVertices(vertexValues, offsetIndices, countIndices, (AlphaPaint) paintState);
    }
}
