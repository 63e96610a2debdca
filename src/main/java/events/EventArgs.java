package events;

/**
 * The payload of a chart event, holding the object that raised it.
 */
public class EventArgs {

    private final Object sender;

    public EventArgs(Object sender) {
        this.sender = sender;
    }
}
