package mvi;

// Interface for a logger
interface Logger {
    /**
     * Receives one message per call.
     */
    void log(String log);
}
