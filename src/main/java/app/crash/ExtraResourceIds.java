/*
 * Collects resource ids as public static ints: fifteen hard-coded literals, plus three chart
 * themes read from the generated R styles, all non-final so other code can reassign them.
 */
package app.crash;

public abstract class ExtraResourceIds {
    /**
     * These literals are not tied to R, so they match their intended resources only while the
     * generated ids keep exactly these values.
     */
    public static int extraResIdA = 2131886413;
    public static int extraResIdB = 2131886414;
    public static int extraResIdC = 2131886415;
    public static int extraResIdD = 2131886416;
    public static int extraResIdE = 2131886417;
    public static int extraResIdF = 2131886418;
    public static int extraResIdG = 2131886421;
    public static int extraResIdH = 2131886422;
    public static int extraResIdI = 2131886423;
    public static int extraResIdJ = 2131886424;
    public static int extraResIdK = 2131886426;
    public static int extraResIdL = 2131886427;
    public static int extraResIdM = 2131886515;
    public static int extraResIdN = 2131886516;
    public static int extraResIdO = 2131886517;
    // The chart themes of the historical chart (stocks.chart.HistoricalChartView), from R
    public static int chartThemeLight = R.style.IxveVio_AppTheme_Light;
    public static int chartThemeDark = R.style.IxveVio_AppTheme;
    public static int chartThemeBlack = R.style.IxveVio_AppTheme_Black;
}
