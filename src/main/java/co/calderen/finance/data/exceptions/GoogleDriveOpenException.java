/*
 * Checked throwable holding only a message; it extends Throwable directly rather than Exception.
 */
package co.calderen.finance.data.exceptions;

public final class GoogleDriveOpenException extends Throwable {

    public GoogleDriveOpenException(String message) {
        super(message);
    }
}
