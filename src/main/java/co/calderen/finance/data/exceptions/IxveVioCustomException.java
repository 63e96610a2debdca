/*
 * Checked throwable holding only a message; it extends Throwable directly rather than Exception.
 */
package co.calderen.finance.data.exceptions;

public final class IxveVioCustomException extends Throwable {

    public IxveVioCustomException(String message) {
        super(message);
    }
}
