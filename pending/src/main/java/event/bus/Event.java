/*
 * Holds a type class and a payload object that never change after construction. Both are passed
 * through Preconditions.checkNotNull in the constructor.
 */
package event.bus;

import components.Preconditions;

public class Event {
    private final Class type;
    private final Object payload;

    public Event(Class<Object> type, Object payload) {
        this.type = (Class) Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public Object getPayload() {
        return this.payload;
    }

    public Class getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // The output reads like "Event{type: class java.lang.String, payload: hi}".
        return String.format("Event{type: %s, payload: %s}", this.type, this.payload);
    }
}
