/*
 * Checked throwable holding only a message; it extends Throwable directly rather than Exception.
 */
package co.calderen.finance.data.exceptions;

public final class GoogleDriveCreateException extends Throwable {

    public GoogleDriveCreateException(String message) {
        super(message);
    }
}
