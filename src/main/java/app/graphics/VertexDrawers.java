/*
 * Shared, stateless instances of each vertex drawer, one per canvas mesh, point or line call, so
 * callers choose a drawing mode by picking a constant.
 */
package app.graphics;

public class VertexDrawers {
    public static final VertexDrawer TEXTURED = new TexturedMeshDrawer();
    public static final VertexDrawer SHADED = new ShadedMeshDrawer();
    public static final VertexDrawer POINTS = new PointDrawer();
    public static final VertexDrawer LINES = new LineDrawer();
    public static final VertexDrawer FILLS = new FillMeshDrawer();

}
