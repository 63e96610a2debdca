/*
 * Stores services in a map keyed by their Class. When a type has no local entry it asks the
 * attached parent, so lookups climb the chain to the first container that has one.
 */
package services;

import java.util.HashMap;

public class ServiceRegistry implements ServiceContainer {

    private final HashMap<Class<?>, Object> services = new HashMap<>();
    private ServiceContainer parent;

    @Override
    public <T> void register(Class<T> type, T service) {
        // Registering a type again replaces the earlier service.
        services.put(type, service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        T service = (T) services.get(type);
        // A null stored under the type also falls through to the parent.
        if (service == null && parent != null) {
            service = parent.getService(type);
        }
        return service;
    }

    @Override
    public <T> T get(Class<T> type) {
        return getService(type);
    }

    @Override
    public void attach(ServiceContainer parent) {
        this.parent = parent;
    }

    @Override
    public void detach() {
        parent = null;
    }

    @Override
    public boolean isAttached() {
        return parent != null;
    }

    @Override
    public void unregister(Class<?> type) {
        services.remove(type);
    }
}
