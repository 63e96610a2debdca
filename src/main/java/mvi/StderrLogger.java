package mvi;

// Logs messages to standard error
final class StderrLogger implements Logger {

    @Override
    public void log(final String message) {
        // Writes one prefixed line to standard error per call.
        System.err.println(LogMessages.formatMessage(message));
    }
}
