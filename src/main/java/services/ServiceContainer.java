/*
 * Declares type-keyed service lookup with an optional parent: attach sets the parent, detach
 * clears it, and isAttached reports whether one is set.
 */
package services;

/**
 * Services of a chart (its surface, event bus, touch handling, ...) looked up by type. A container
 * attached to a parent also finds the parent's services.
 */
public interface ServiceContainer {

    <T> void register(Class<T> type, T service);

    /** The service registered under type, here or in a parent, or null. */
    <T> T getService(Class<T> type);

    <T> T get(Class<T> type);

    void attach(ServiceContainer parent);

    void detach();

    boolean isAttached();

    /** Removes the service registered under the type. */
    void unregister(Class<?> type);
}
