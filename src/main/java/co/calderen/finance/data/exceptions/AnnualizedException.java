/*
 * Checked throwable holding only a message; it extends Throwable directly rather than Exception.
 */
package co.calderen.finance.data.exceptions;

public final class AnnualizedException extends Throwable {
    public AnnualizedException(String message) {
        super(message);
    }
}
