/*
 * Throwable subtype that only wraps another throwable as its cause.
 */
package co.calderen.shared.data.exceptions;

public final class MSPSyncException extends Throwable {
    public MSPSyncException(Throwable cause) {
        super(cause);
    }
}
