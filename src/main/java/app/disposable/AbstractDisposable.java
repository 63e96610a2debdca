/*
 * Static helpers dispose every value in a SparseArray or Map, skipping nulls, and then empty the
 * container. The abstract base fixes close so that it always calls dispose.
 */
package app.disposable;

import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

public abstract class AbstractDisposable implements Disposable {

    public static void disposeSparseArray(SparseArray sparseArray) {
        final int n = sparseArray.size();
        for (int i = 0; i < n; i++) {
            // Each value is cast to Disposable, so a value of another type throws
            // ClassCastException and clear is never reached.
            disposeQuietly((Disposable) sparseArray.valueAt(i));
        }
        sparseArray.clear();
    }

    public static void disposeMap(Map map) {
        for (Disposable item : (Collection<Disposable>) map.values()) {
            disposeQuietly(item);
        }
        map.clear();
    }

    public static void disposeQuietly(Disposable item) {
        if (item != null) {
            item.dispose();
        }
    }

    @Override
    public final void close() {
        dispose();
    }

}
