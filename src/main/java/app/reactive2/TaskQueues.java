/*
 * Holds two lists, active and pending, each created once; the getters return the live lists, so
 * callers change them in place.
 */
package app.reactive2;

import java.util.ArrayList;

public final class TaskQueues {
    private final ArrayList active = new ArrayList();
    private final ArrayList pending = new ArrayList();

    public final ArrayList getActive() {
        return this.active;
    }

    public final ArrayList getPending() {
        return this.pending;
    }
}
