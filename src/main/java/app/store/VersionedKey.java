package app.store;

/**
 * Pairs a string key with a long version, and both are fixed at construction; the id argument
 * becomes key.
 */
public final class VersionedKey {
  final String key;
  final long version;

  public VersionedKey(String id, long version) {
    this.key = id;
    this.version = version;
  }

}
