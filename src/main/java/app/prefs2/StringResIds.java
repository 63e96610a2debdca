/*
 * Holds a single string resource id in a public static field.
 */
package app.prefs2;

public abstract class StringResIds {
   public static int stringResId = 2131821309;
}
