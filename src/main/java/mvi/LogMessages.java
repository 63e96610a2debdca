package mvi;

// Formats log messages with the library prefix
public abstract class LogMessages {

    public static final String formatMessage(String message) {
// For example, "hi" becomes "[MVIKotlin]: hi".
return "[MVIKotlin]: " + message;
}
}
