/*
 * Message wrapping an arbitrary object, adding nothing to the base message.
 */
package util;

import app.event.BaseMessage;

public final class ValueHolder extends BaseMessage {
    public ValueHolder(Object obj) {
        super(obj);
    }
}
