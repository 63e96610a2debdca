package transport.frame;

/**
 * Describes the security level of a connection.
 */
public enum SecurityLevel {
    /**
     * The connection is using TLS.
     */
    TLS,
    /**
     * The connection is not encrypted.
     */
    PLAINTEXT;
}
