/*
 * Throwable subtype wrapping a cause, whose message Throwable derives from it.
 */
package co.calderen.shared.data.exceptions;

public final class DnsException extends Throwable {
    public DnsException(Throwable cause) {
        super(cause);
    }
}
