/*
 * Base for per-owner state that can also be passed around as an app.event.Message.
 */
package state;

/**
 * State kept for one owner between the passes that use it.
 */
public class StateHolder implements app.event.Message {

    protected final Object owner;

    public StateHolder(Object owner) {
        this.owner = owner;
    }
}
