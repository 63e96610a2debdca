/*
 * A single static int, the theme resource read from R when the class loads.
 */
package res;

/**
 * R stand-in: the chart theme that the series styles use when none is given, from R.
 */
public abstract class Themes {
    public static int defaultTheme = R.style.IxveVio_AppTheme;
}
