package lifecycle2;

/**
 * Keyed Destroyable instances, each notified when its owning registry is destroyed.
 */
public interface Registry {
    interface Destroyable {
        /**
         * Called when the registry holding this instance is destroyed
         */
        void onDestroy();
    }
    void register(Object key, Destroyable value);
    Destroyable get(Object key);
}
