/*
 * Holds one public static int, icon, which is not final and can be reassigned.
 */
package app.msp.res;

public abstract class DrawableRes {

    public static int icon = 2131230850;
}
