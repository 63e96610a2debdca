/*
 * Message-only Throwable subtype, declared directly beneath Throwable rather than Exception.
 */
package co.calderen.shared.data.exceptions;

public final class FileTooBigException extends Throwable {
    public FileTooBigException(String message) {
        super(message);
    }
}
