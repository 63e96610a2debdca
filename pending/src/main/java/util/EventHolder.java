package util;

import base.BaseHolder;

/**
 * Holds one event by passing it to the base holder.
 */
public final class EventHolder extends BaseHolder {
    public EventHolder(Object obj) {
        super(obj);
    }
}
