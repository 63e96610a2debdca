/*
 * IOException subtype that keeps the response message and its numeric code as separate fields, so
 * IOException handlers catch it too.
 */
package co.calderen.shared.data.exceptions;

import java.io.IOException;

public final class ClientException extends IOException {
    private final String responseMessage;
    private final int code;

    public ClientException(String responseMessage, int code) {
        // The combined message puts the code first, as in "401: Unauthorized".
        super(code + ": " + responseMessage);

        this.responseMessage = responseMessage;
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final String getResponseMessage() {
        return responseMessage;
    }
}
