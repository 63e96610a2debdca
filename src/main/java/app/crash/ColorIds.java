/*
 * Fields are filled from R.color once, when the class is first initialized; they aren't final.
 */
package app.crash;

/**
 * R stand-in: the colours that the code names through this class, read from R.
 */
public abstract class ColorIds {
    public static int colorId4 = R.color.colorId4;
    public static int refreshColor = R.color.refreshColor;
    public static int refreshIndicator = R.color.refreshIndicator;
}
