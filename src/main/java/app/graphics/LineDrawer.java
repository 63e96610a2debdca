/*
 * Vertex drawer that sends the range to drawPolyline. The paint must be a FlatPaint, or the cast
 * throws.
 */
package app.graphics;

final class LineDrawer implements VertexDrawer {

    @Override
    public void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices) {
        canvas.drawPolyline(vertexValues, offsetIndices, countIndices, (FlatPaint) paintState);
    }
}
