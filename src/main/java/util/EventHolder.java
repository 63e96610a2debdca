/*
 * Message wrapping an arbitrary object, adding nothing to the base message.
 */
package util;

import app.event.BaseMessage;

public final class EventHolder extends BaseMessage {
    public EventHolder(Object obj) {
        super(obj);
    }
}
