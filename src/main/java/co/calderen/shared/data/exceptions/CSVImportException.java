/*
 * Throwable subtype carrying only a message, extending Throwable rather than Exception.
 */
package co.calderen.shared.data.exceptions;

public final class CSVImportException extends Throwable {
    public CSVImportException(String message) {
        super(message);
    }
}
