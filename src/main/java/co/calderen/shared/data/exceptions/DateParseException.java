/*
 * Throwable subtype holding just a message, declared directly under Throwable.
 */
package co.calderen.shared.data.exceptions;

public final class DateParseException extends Throwable {
    public DateParseException(String message) {
        super(message);
    }
}
