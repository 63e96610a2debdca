/*
 * Generic message-only Throwable subtype returned for network codes without a dedicated type.
 */
package co.calderen.shared.data.exceptions;

public final class NetworkError extends Throwable {
    public NetworkError(String message) {
        super(message);
    }
}
