/*
 * Message-only Throwable subtype that errorFromNetworkCode creates for status 404.
 */
package co.calderen.shared.data.exceptions;

public final class NetworkError404 extends Throwable {
    public NetworkError404(String message) {
        super(message);
    }
}
