/*
 * Declares a keyed store: take restored values one at a time, register per-key callbacks with
 * removable handles, and take snapshots.
 */
package app.registry;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface Registry {
    Object takeFirst(String key);
    Map<String, List<Object>> snapshot();
    boolean isValid(Object value);
    Registration register(String key, Function0 callback);
    interface Registration {
        void unregister();
    }
}
