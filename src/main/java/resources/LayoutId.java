/*
 * One static layout id, taken from R when the class loads.
 */
package resources;

/**
 * R stand-in: the first-run screen's layout.
 */
public abstract class LayoutId {
    public static int firstScreen = R.layout.first_screen;
}
