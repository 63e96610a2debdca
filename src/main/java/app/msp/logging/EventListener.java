/*
 * Listener with one callback that takes an event name and a value.
 */
package app.msp.logging;

public interface EventListener {

    void onEvent(String name, String value);
}
