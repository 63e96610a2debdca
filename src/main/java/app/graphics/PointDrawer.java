/*
 * Vertex drawer that sends the range to drawPointArray. The paint must be a FlatPaint, or the cast
 * throws.
 */
package app.graphics;

final class PointDrawer implements VertexDrawer {

    @Override
    public void drawVertices(Canvas2 canvas, PaintState paintState, final float[] vertexValues, final int offsetIndices, final int countIndices) {
        canvas.drawPointArray(vertexValues, offsetIndices, countIndices, (FlatPaint) paintState);
    }
}
