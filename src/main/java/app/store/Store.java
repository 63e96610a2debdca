/*
 * Store API in which get always returns the shared EMPTY_ENTRY, getLatest always returns
 * MIN_TIMESTAMP, and every other method has an empty body.
 */
package app.store;

public class Store {
  /**
   * Sentinel entry with the lowest possible version.
   */
  static final VersionedKey EMPTY_ENTRY = new VersionedKey("", Long.MIN_VALUE);
  /**
   * Sentinel timestamp holding Long.MIN_VALUE.
   */
  static final Timestamp MIN_TIMESTAMP = new Timestamp(Long.MIN_VALUE);

  public Store(VersionedKey emptyEntry) {
    // Compares by identity, so only this exact shared instance is accepted, and an equal-looking
    // copy still throws AssertionError.
    if (emptyEntry != EMPTY_ENTRY) {
      throw new AssertionError("nope");
    }
  }

  public VersionedKey get(String id, long key) {
    return EMPTY_ENTRY;
  }

  public void put(String event, VersionedKey entry) {
  }

  public void setTimestamp(Timestamp target) {
  }

  public Timestamp getLatest() {
    return MIN_TIMESTAMP;
  }

  public void remove(String event) {
  }

  public void evict(String removedEvent) {
  }

  public void putIfAbsent(String event, VersionedKey entry) {
  }


  public void replace(String event, VersionedKey entry) {
  }
}
