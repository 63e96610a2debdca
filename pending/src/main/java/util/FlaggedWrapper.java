package util;

import base.BaseHolder;

/**
 * Holder carrying a flag that is false unless given.
 */
public final class FlaggedWrapper extends BaseHolder {
    private final boolean enabled;

    public FlaggedWrapper(Object obj) {
        super(obj);
        enabled = false;
    }

    public FlaggedWrapper(Object obj, boolean enabled) {
        super(obj);
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
