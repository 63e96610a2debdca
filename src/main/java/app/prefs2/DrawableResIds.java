/*
 * Holds a single drawable resource id in a public static field.
 */
package app.prefs2;

public abstract class DrawableResIds {
   public static int drawableResId = 2131493137;
}
