/*
 * Gives the series theme's styleable array and, for each attribute, its index in that array under
 * a shorter name: the series word after the underscore is dropped, so SeriesTheme_fillColor holds
 * R.styleable.SeriesTheme_seriesFillColor. The array goes to obtainStyledAttributes, and each
 * index then reads one value from the TypedArray it returns.
 */
package res;

/**
 * R stand-in: the chart series theme attributes that app.style reads, from R.
 */
public abstract class Styleable {
    /**
     * The field refers to the R array itself, not a copy, and that array's order fixes every index
     * below; all values are assigned when this class loads.
     */
    public static int[] SeriesTheme = R.styleable.SeriesTheme;
    /**
     * A new attribute in the theme needs a field here named by the same rule and pointing at its R
     * index before code can read it through this class.
     */
    public static int SeriesTheme_areaFillColor = R.styleable.SeriesTheme_seriesAreaFillColor;
    public static int SeriesTheme_areaStrokeColor = R.styleable.SeriesTheme_seriesAreaStrokeColor;
    public static int SeriesTheme_areaStrokeThickness = R.styleable.SeriesTheme_seriesAreaStrokeThickness;
    public static int SeriesTheme_arrowColor = R.styleable.SeriesTheme_seriesArrowColor;
    /**
     * axisStyle, labelStyle and titleStyle also name fields of res.StyleDefaults.
     */
    public static int SeriesTheme_axisStyle = R.styleable.SeriesTheme_seriesAxisStyle;
    public static int SeriesTheme_bandFillColor = R.styleable.SeriesTheme_seriesBandFillColor;
    public static int SeriesTheme_borderColor = R.styleable.SeriesTheme_seriesBorderColor;
    /**
     * An index only locates an attribute; whether it reads as a colour, a size or a reference
     * depends on the TypedArray getter the reader calls.
     */
    public static int SeriesTheme_borderTextSize = R.styleable.SeriesTheme_seriesBorderTextSize;
    public static int SeriesTheme_captionFillColor = R.styleable.SeriesTheme_seriesCaptionFillColor;
    public static int SeriesTheme_cornerColor = R.styleable.SeriesTheme_seriesCornerColor;
    public static int SeriesTheme_cornerThickness = R.styleable.SeriesTheme_seriesCornerThickness;
    public static int SeriesTheme_fillColor = R.styleable.SeriesTheme_seriesFillColor;
    public static int SeriesTheme_focusColor = R.styleable.SeriesTheme_seriesFocusColor;
    public static int SeriesTheme_focusTextColor = R.styleable.SeriesTheme_seriesFocusTextColor;
    public static int SeriesTheme_focusTextSize = R.styleable.SeriesTheme_seriesFocusTextSize;
    public static int SeriesTheme_focusedBorderColor = R.styleable.SeriesTheme_seriesFocusedBorderColor;
    public static int SeriesTheme_glowColor = R.styleable.SeriesTheme_seriesGlowColor;
    public static int SeriesTheme_gridColor = R.styleable.SeriesTheme_seriesGridColor;
    public static int SeriesTheme_gripFillColor = R.styleable.SeriesTheme_seriesGripFillColor;
    public static int SeriesTheme_gripStrokeColor = R.styleable.SeriesTheme_seriesGripStrokeColor;
    public static int SeriesTheme_highlightColor = R.styleable.SeriesTheme_seriesHighlightColor;
    public static int SeriesTheme_highlightedColor = R.styleable.SeriesTheme_seriesHighlightedColor;
    public static int SeriesTheme_hoverFillColor = R.styleable.SeriesTheme_seriesHoverFillColor;
    public static int SeriesTheme_hoverTextColor = R.styleable.SeriesTheme_seriesHoverTextColor;
    public static int SeriesTheme_hoverTextSize = R.styleable.SeriesTheme_seriesHoverTextSize;
    public static int SeriesTheme_iconColor = R.styleable.SeriesTheme_seriesIconColor;
    public static int SeriesTheme_innerFillColor = R.styleable.SeriesTheme_seriesInnerFillColor;
    public static int SeriesTheme_labelStyle = R.styleable.SeriesTheme_seriesLabelStyle;
    public static int SeriesTheme_legendStyle = R.styleable.SeriesTheme_seriesLegendStyle;
    public static int SeriesTheme_lineTextColor = R.styleable.SeriesTheme_seriesLineTextColor;
    public static int SeriesTheme_lineTextSize = R.styleable.SeriesTheme_seriesLineTextSize;
    public static int SeriesTheme_markerColor = R.styleable.SeriesTheme_seriesMarkerColor;
    public static int SeriesTheme_markerSize = R.styleable.SeriesTheme_seriesMarkerSize;
    public static int SeriesTheme_markerSpacing = R.styleable.SeriesTheme_seriesMarkerSpacing;
    public static int SeriesTheme_outlineTextColor = R.styleable.SeriesTheme_seriesOutlineTextColor;
    public static int SeriesTheme_outlineTextSize = R.styleable.SeriesTheme_seriesOutlineTextSize;
    public static int SeriesTheme_pressedFillColor = R.styleable.SeriesTheme_seriesPressedFillColor;
    public static int SeriesTheme_selectionColor = R.styleable.SeriesTheme_seriesSelectionColor;
    public static int SeriesTheme_shadowColor = R.styleable.SeriesTheme_seriesShadowColor;
    public static int SeriesTheme_shadowFillColor = R.styleable.SeriesTheme_seriesShadowFillColor;
    public static int SeriesTheme_textColor = R.styleable.SeriesTheme_seriesTextColor;
    public static int SeriesTheme_textFillColor = R.styleable.SeriesTheme_seriesTextFillColor;
    public static int SeriesTheme_tickColor = R.styleable.SeriesTheme_seriesTickColor;
    public static int SeriesTheme_titleStyle = R.styleable.SeriesTheme_seriesTitleStyle;
    /**
     * Every field is static but not final, so a reader gets whatever value the field holds at the
     * time it reads.
     */
    public static int SeriesTheme_titleTextSize = R.styleable.SeriesTheme_seriesTitleTextSize;
}
