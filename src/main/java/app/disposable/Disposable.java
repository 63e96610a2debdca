package app.disposable;

/**
 * Extends AutoCloseable so implementations work in try-with-resources.
 */
public interface Disposable extends AutoCloseable {
    void dispose();

    /** Disposes; a disposable closes without a checked exception. */
    @Override
    default void close() {
        dispose();
    }
}
