/*
 * Drawing-surface contract. Primitive draws (points, polylines, rectangles, vertex meshes,
 * textures, offscreen nodes) take a paint or an alpha, and save and restore bracket the changes
 * made by translate, rotate, scale and clipRect. The two default methods send edge-based rectangle
 * calls to drawRect and drawStrokedRect with the four coordinates unchanged.
 */
package app.graphics;

import app.disposable.Disposable;

public interface Canvas2 extends Disposable {

    void drawPointArray(float[] points, int offsetFloats, int countFloats, FlatPaint paint);

    void drawTextureRectAlpha(Sized texture, float x, float y, float width, float height, float alpha);

    void drawTexture(Sized texture, float x, float y);

    void drawTextureAlpha(Sized texture, float x, float y, float alpha);

    void rotate(float degrees);

    void save();

    int getCanvasHeight();

    void drawNode(OffscreenBuffer drawable, functional.EventListener eventListener);

    int getCanvasWidth();

    void clipRect(float x, float y, float width, float height);

    void restore();

    void drawColoredVertices(float[] vertexValues, int offsetIndices, int countIndices, AlphaPaint alphaPaint);

    void drawTextureRect(Sized texture, float x, float y, float width, float height);

    void drawRect(float left, float top, float width, float height, FlatPaint paint);

    void drawPolyline(float[] points, int offsetFloats, int countFloats, FlatPaint paint);

    void translate(float x, float y);

    void drawStrokedRect(float left, float top, float width, float height, AlphaPaint paint);

    void scale(float scaleX, float scaleY);

    void drawStrokeVertices(float[] floats, int offset, int count, AlphaPaint paintState);

    void drawFillVertices(float[] vertexValues, int offsetIndices, int countIndices, AlphaPaint alphaPaint);

    /** Fills a rectangle given by its edges. */
    default void fillRect(float left, float top, float right, float bottom, FlatPaint paint) {
        // The edges are handed to the FlatPaint drawRect as they are; no width or height is
        // computed here.
        drawRect(left, top, right, bottom, paint);
    }

    /** Outlines a rectangle given by its edges. */
    default void drawRect(float left, float top, float right, float bottom, AlphaPaint paint) {
        // This shares its name with the abstract FlatPaint drawRect, and Java picks between the
        // two by the static type of the paint argument.
        drawStrokedRect(left, top, right, bottom, paint);
    }
}
