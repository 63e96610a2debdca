/*
 * Holds attribute id arrays and small int values, plus the auto-size text view's styleable array
 * and attribute indices taken from R, all as mutable public statics.
 */
package app.crash;

public abstract class ResourceArrayIds {
    public static int valueB = 0;
    public static int valueC = 1;
    public static int valueD = 2;
    public static int valueF = 0;
    public static int valueG = 1;
    public static int valueH = 2;
    public static int valueI = 7;
    public static int[] resourceIdArrayA = {2130969321, 2130969413, 2130969500};
    public static int[] resourceIdArrayE = {2130969051, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969255, 2130969575, 2130969735};

    // The auto-size text view's attributes (text.autosize.AutoSizeHelper)
    public static int[] autoSizeTextView = R.styleable.AutofitTextView;
    /**
     * By Android's styleable convention these are positions inside autoSizeTextView for reading a
     * TypedArray, not attribute ids themselves.
     */
    public static int autoSizeEnabled = R.styleable.AutofitTextView_autoSizeEnabled;
    public static int autoSizeMinTextSize = R.styleable.AutofitTextView_autoSizeMinTextSize;
    public static int autoSizePrecision = R.styleable.AutofitTextView_autoSizePrecision;
}
