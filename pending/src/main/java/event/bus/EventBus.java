/*
 * Contract for registering a subscriber for a given event type with an executor, and for
 * unregistering it.
 */
package event.bus;

import java.util.concurrent.Executor;

public interface EventBus {
    void subscribe(Class type, Executor executor, Subscriber subscriber);

    void unsubscribe(Class type, Subscriber subscriber);
}
