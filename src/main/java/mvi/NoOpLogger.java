/*
 * Logger implementation that discards every message it receives.
 */
package mvi;

final class NoOpLogger implements Logger {
    @Override
public void log(final String message) {
        // No-op
    }

}
