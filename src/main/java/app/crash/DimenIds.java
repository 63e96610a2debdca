/*
 * Each field holds a dimension resource id, not a size; a caller still resolves it through
 * Resources to get pixels.
 */
package app.crash;

/**
 * R stand-in: the dimensions that the code names through this class, read from R.
 */
public abstract class DimenIds {
    public static int dimenId3 = R.dimen.dimenId3;
    public static int listItemSpacing = R.dimen.listItemSpacing;
    public static int rowHorizontalPadding = R.dimen.rowHorizontalPadding;
    public static int widgetRowHorizontalPadding = R.dimen.widgetRowHorizontalPadding;
}
