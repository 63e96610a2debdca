package co.calderen.finance.data.exceptions;

/**
 * A custom exception for when we fail to get some news.
 */

public final class NewsException extends Throwable {

    /**
     * Only carries a message, with no underlying cause attached.
     */
    public NewsException(String message) {
        super(message);
    }
}
