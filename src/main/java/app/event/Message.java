package app.event;

/**
 * What an EventBus carries; subscribers are found by the message's exact class.
 */
public interface Message {
}
