/*
 * Message-only Throwable subtype extending Throwable directly, not Exception.
 */
package co.calderen.shared.data.exceptions;

public final class PurchasesException extends Throwable {
    public PurchasesException(String message) {
        super(message);
    }
}
