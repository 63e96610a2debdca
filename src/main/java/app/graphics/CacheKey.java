package app.graphics;

/**
 * A key of one entry of a paint cache, held by the part that caches under it.
 */
public final class CacheKey implements EntryKey {
}
