/*
 * Message carrying an object plus a boolean flag, which the one-argument constructor sets to
 * false.
 */
package util;

import app.event.BaseMessage;

public final class FlaggedWrapper extends BaseMessage {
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
