/*
 * Holds one numeric view resource id in a mutable static field.
 */
package resources;

public abstract class ViewIds {
    public static int primary = 2131296765;
}
