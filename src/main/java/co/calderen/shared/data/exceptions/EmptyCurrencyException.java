/*
 * Throwable subtype that stores only the message passed to it.
 */
package co.calderen.shared.data.exceptions;

public final class EmptyCurrencyException extends Throwable {
    public EmptyCurrencyException(String message) {
        super(message);
    }
}
