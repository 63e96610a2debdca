/*
 * Holds a single mutable string resource ID in a static field.
 */
package app.resources2;

public abstract class StringIds {
   public static int stringId = 2131887263;
}
