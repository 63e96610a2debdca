/*
 * Holds a single mutable layout resource ID in a static field.
 */
package app.resources2;

public abstract class LayoutIds {
   public static int layoutId = 2130968870;
}
