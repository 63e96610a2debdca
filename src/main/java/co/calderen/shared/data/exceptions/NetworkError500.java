/*
 * Message-only Throwable subtype that errorFromNetworkCode creates for status 500.
 */
package co.calderen.shared.data.exceptions;

public final class NetworkError500 extends Throwable {
    public NetworkError500(String message) {
        super(message);
    }
}
