/*
 * Types that expose an Identifier, either read directly or resolved.
 */
package ids;

import ids.Identifier;

public interface Identifiable {
  Identifier getId();

  Identifier resolve(boolean create);
}
