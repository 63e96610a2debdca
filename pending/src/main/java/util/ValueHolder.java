package util;

import base.BaseHolder;

/**
 * Holds one value by passing it to the base holder.
 */
public final class ValueHolder extends BaseHolder {
    public ValueHolder(Object obj) {
        super(obj);
    }
}
