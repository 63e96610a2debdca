package app.graphics;

/**
 * The key of a resource kept in a GraphicsFactory's entry map.
 */
public interface EntryKey {
}
