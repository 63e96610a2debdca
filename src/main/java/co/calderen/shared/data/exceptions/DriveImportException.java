/*
 * Message-only Throwable subtype extending Throwable directly, not Exception.
 */
package co.calderen.shared.data.exceptions;

public final class DriveImportException extends Throwable {
    public DriveImportException(String message) {
        super(message);
    }
}
