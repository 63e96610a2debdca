/*
 * A collection's services flow down to its items. attach is shorthand for attachServices with
 * sharing on. attachServices stores the container, marks the collection attached and attaches
 * every current item. After that, childListener detaches removed items and attaches added ones.
 * When sharing is on, each item is also registered with the container's ServiceNotifier against
 * surface, so items must be TouchListeners as well as Attachable. detach reverses this: it
 * detaches every item, then resets all state.
 */
package app.collections;

import app.disposable.Attachable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import touch.ServiceNotifier;
import touch.TouchListener;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import services.ServiceAttachable;
import services.ServiceContainer;
import app.ixvevio.surface.ModifierHost;

/**
 * Base class of a collection whose items are attached to, and detached from, the services of
 * the collection as they are added or removed.
 */
public abstract class ServiceAttachableCollection<T>
        extends ObservableList<T>
        implements Attachable, ServiceAttachable {
    /**
     * Set by subclasses before calling attachServices; used only when sharing is on.
     */
    protected ModifierHost surface;
    private ServiceContainer services;
    /**
     * attached and servicesPropagated are set together in attachServices and both reset in detach.
     */
    private boolean attached = false;
    private boolean servicesPropagated = false;

    public ServiceAttachableCollection() {
        this(Collections.emptyList());
    }

    public ServiceAttachableCollection(Collection values) {
        // The listener is registered after the initial values are in place; those values are
        // attached later by attachServices through attachItems(this).
        super(values);
        addObserver(childListener);
    }

    @Override
    public final void attach(ServiceContainer services1) {
        this.attachServices(services1, true);
    }

    public void attachServices(ServiceContainer services1, boolean shareChartServices) {
        services = services1;
        attached = true;
        servicesPropagated = shareChartServices;

        attachItems(this);
    }

    public final boolean isSharingServices() {
        return servicesPropagated;
    }

    private void attachItems(Collection items) {
        // Each item is attached to services before being registered with the notifier; the casts
        // throw for items that are not Attachable or, when sharing, not TouchListener.
        for (Object item : items) {
            ((Attachable) item).attach(services);
            if (servicesPropagated) {
                ServiceNotifier serviceNotifier = (ServiceNotifier) services.getService(ServiceNotifier.class);
                serviceNotifier.attach(surface, (TouchListener) item);
            }
        }
    }

    private void detachItems(Collection items) {
        for (Object item : items) {
            // This is the reverse of attachItems: an item leaves the notifier before its own
            // detach.
            if (servicesPropagated) {
                ServiceNotifier serviceNotifier = (ServiceNotifier) services.getService(ServiceNotifier.class);
                serviceNotifier.detach((TouchListener) item);
            }
            ((Attachable) item).detach();
        }
    }

    private CollectionObserver childListener = new CollectionObserver() {
        @Override
        public void onChanged(ObservableList collection, CollectionChange change) {
            List oldItems = change.getOldItems();
            List newItems = change.getNewItems();

            // Removed items are detached even while the collection is unattached. In that state,
            // only their own detach() runs, because sharing is off.
            if (oldItems != null) {
                detachItemsFrom(ServiceAttachableCollection.this, oldItems);
            }

            // For a replacement, both lists are present: the old item is detached first, then the
            // new one is attached if the collection is attached.
            if (newItems != null && ServiceAttachableCollection.isAttachedState(ServiceAttachableCollection.this)) {
                attachItemsFrom(ServiceAttachableCollection.this, newItems);
            }
        }
    };


    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public ServiceContainer getServices() {
        return services;
    }

    @Override
    public void detach() {
        // Items are detached while services and the sharing flag are still set, since detachItems
        // needs both to reach the notifier.
        detachItems(this);

        this.surface = null;
        this.services = null;
        this.attached = false;
        this.servicesPropagated = false;
    }

    /**
     * These static accessors are what childListener calls to read the state and to attach or
     * detach items.
     */
    public static boolean isAttachedState(ServiceAttachableCollection thiz) {
        return thiz.attached;
    }

    public static void attachItemsFrom(ServiceAttachableCollection thiz, Collection items) {
        thiz.attachItems(items);
    }

    public static void detachItemsFrom(ServiceAttachableCollection thiz, Collection items) {
        thiz.detachItems(items);
    }
}
