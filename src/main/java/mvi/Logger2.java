package mvi;

// Interface for a logger
interface Logger2 {
    /**
     * Receives one message per call.
     */
    void log(String log);
}
