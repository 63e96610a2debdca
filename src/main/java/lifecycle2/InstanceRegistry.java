package lifecycle2;

import instances.InstanceTracker;

import java.util.HashMap;

/**
 * Entries live in a HashMap, so a null key is accepted and get returns null for unknown keys.
 */
public final class InstanceRegistry implements ClearableRegistry {
    private final HashMap<Object, Registry.Destroyable> entries;
    public InstanceRegistry() {
        InstanceTracker.track(this);
        entries = new HashMap<>();
    }

    /**
     * Associates a new instance of Destroyable with the given key.
     *
     * If there is already an instance with the same key in the registry,
     * an exception will be thrown
     */
    @Override
    public void register(Object key, Registry.Destroyable instance) {
        if (entries.containsKey(key)) {
            throw new IllegalStateException(
                    "Another instance is already associated with the key: " + key);
        }
        entries.put(key, instance);
    }
    @Override
    public void destroy() {
        // onDestroy must not register into this registry; HashMap iteration fails fast with
        // ConcurrentModificationException.
        for (Registry.Destroyable instance : entries.values()) {
            instance.onDestroy();
        }
        // After clearing, the same keys can be registered again.
        entries.clear();
    }
    /**
     * Returns the instance associated with the given key
     */
    @Override
    public Registry.Destroyable get(Object key) {
        return entries.get(key);
    }

}
