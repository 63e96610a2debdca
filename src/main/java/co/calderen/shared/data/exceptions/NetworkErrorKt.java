package co.calderen.shared.data.exceptions;

public final class NetworkErrorKt {
    public static final Throwable errorFromNetworkCode(int code, String message) {
        // Codes outside 400 to 599 return null. Codes 404, 422, 500 and 503 get their own types,
        // and any other code gets NetworkError; for example, 418 yields a NetworkError with
        // message "418 " followed by the text.
        return !(400 <= code && 599 >= code) ? null : (code == 404 ?
                (Throwable)(new NetworkError404("404 " + message)) :
                (code == 422 ? (Throwable)(new NetworkError422("422 " + message)) : (code == 500 ? (Throwable)(new NetworkError500("500 " + message)) : (code == 503 ? (Throwable)(new NetworkError503("503 " + message)) : (Throwable)(new NetworkError(String.valueOf(code) + " " + message))))));
    }
}
