/*
 * Message-only Throwable subtype that errorFromNetworkCode creates for status 422.
 */
package co.calderen.shared.data.exceptions;

public final class NetworkError422 extends Throwable {
    public NetworkError422(String message) {
        super(message);
    }
}
