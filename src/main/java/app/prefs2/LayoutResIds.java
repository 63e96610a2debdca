/*
 * Holds a single layout resource id in a public static field.
 */
package app.prefs2;

public abstract class LayoutResIds {
   public static int layoutResId = 2131297116;
}
