/*
 * Message-only Throwable subtype that errorFromNetworkCode creates for status 503.
 */
package co.calderen.shared.data.exceptions;

public final class NetworkError503 extends Throwable {
    public NetworkError503(String message) {
        super(message);
    }
}
