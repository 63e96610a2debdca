/*
 * Exposes one hard-coded resource id as a mutable public static int.
 */
package app.crash;

public abstract class SingleResourceIds {
    public static int singleResId = 2132017159;
}
