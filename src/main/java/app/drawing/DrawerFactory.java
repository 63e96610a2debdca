/*
 * Picks the SeriesDrawer to use for a series class and renderer class pair.
 */
package app.drawing;

public interface DrawerFactory {
    SeriesDrawer createDrawer(Class<?> seriesClass, Class<?> rendererClass);
}
