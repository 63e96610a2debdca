/*
 * Gives a chart element one accessor for the service container it is attached to.
 */
package services;

/**
 * An element of a chart that holds the services (surface, event bus, touch handling, ...) it was
 * attached to.
 */
public interface ServiceAttachable {

    ServiceContainer getServices();
}
