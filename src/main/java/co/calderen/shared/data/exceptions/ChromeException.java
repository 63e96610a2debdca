/*
 * Message-only Throwable subtype that bypasses Exception and extends Throwable directly.
 */
package co.calderen.shared.data.exceptions;

public final class ChromeException extends Throwable {
    public ChromeException(String message) {
        super(message);
    }
}
