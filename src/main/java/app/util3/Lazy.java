package app.util3;

/**
 * Whether access is thread-safe depends on which implementation LazyFactory2 returns.
 */
public interface Lazy {
  /**
   * Returns the value, initializing it on first access.
   */
  Object getValue();

  /**
   * Returns {@code true} if the value has already been initialized.
   */
  boolean isInitialized();
}
