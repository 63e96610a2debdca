/*
 * Maps a DrawingSurface mode to a Lazy implementation. SYNCHRONIZED and createDefault build the
 * same SynchronizedLazy, PUBLICATION builds SafePublicationLazy, and NONE builds UnsafeLazy.
 */
package app.util3;

import app.function.Function0;

abstract class LazyFactory2 {
  public static Lazy createDefault(final Function0 init) {
    return new SynchronizedLazy(init, null, 2, null);
  }

  public static Lazy createMode(final DrawingSurface mode, final Function0 init) {
    switch (mode) {
      case SYNCHRONIZED:
        return new SynchronizedLazy(init, null, 2, null);
      case PUBLICATION:
        return new SafePublicationLazy(init);
      case NONE:
        return new UnsafeLazy(init);
      default:
        // Reached only for an enum constant with no case here, while a null mode fails in the
        // switch itself.
        throw new NoWhenBranch();
    }
  }
}
