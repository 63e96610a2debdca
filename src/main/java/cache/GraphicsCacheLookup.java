/*
 * Returns a cached factory entry only when it matches both the requested type and the exact size.
 */
package cache;

import app.disposable.Disposable;
import app.graphics.EntryKey;
import app.graphics.GraphicsFactory;
import app.graphics.Sized;

/**
 * Looks up a cached texture of a paint cache.
 */
public final class GraphicsCacheLookup {

    private GraphicsCacheLookup() {
    }

    /** The entry under the key when it is of the type and size asked for, else null. */
    public static <T extends Sized> T findEntry(GraphicsFactory factory, EntryKey key, int width, int height, Class<T> type) {
        Disposable entry = factory.getEntry(key);
        // isInstance is false for null, so a missing entry also yields null.
        if (!type.isInstance(entry)) {
            return null;
        }
        T sized = type.cast(entry);
        // An entry of the right type but a different size yields null as well.
        return sized.getWidth() == width && sized.getHeight() == height ? sized : null;
    }
}
