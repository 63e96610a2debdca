/*
 * Public factory for Lazy values, handing all work to LazyFactory2. lazy builds the default kind,
 * and lazyWith chooses the kind by a DrawingSurface mode.
 */
package app.util3;

import app.function.Function0;

public abstract class LazyFactory extends PieLayoutState {
  public static Lazy lazy(final Function0 init) {
    return LazyFactory2.createDefault(init);
  }

  public static Lazy lazyWith(final DrawingSurface mode, final Function0 init) {
    return LazyFactory2.createMode(mode, init);
  }
}
