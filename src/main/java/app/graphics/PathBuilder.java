/*
 * Fluent builder: chain addPoint and addSegment calls, then call build.
 */
package app.graphics;

public interface PathBuilder {

    PathBuilder addPoint(float x, float y);

    PathBuilder addSegment(PaintState paintState, float x, float y);

    void build();
}
