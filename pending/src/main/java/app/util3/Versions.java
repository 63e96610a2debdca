/*
 * Singleton whose getCurrentVersion builds a new Version 1.8.0 on each call.
 */
package app.util3;

final class Versions {
  public static final Versions INSTANCE;


  public static final Version getCurrentVersion() {
    return new Version(1, 8, 0);
  }

  private Versions() {
  }

  static {
    Versions versions = new Versions();
    INSTANCE = versions;
  }
}
