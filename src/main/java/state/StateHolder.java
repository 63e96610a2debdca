package state;

/**
 * State kept for one owner between the passes that use it.
 */
public class StateHolder {

    protected final Object owner;

    public StateHolder(Object owner) {
        this.owner = owner;
    }
}
