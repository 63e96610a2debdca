/*
 * Holds one theme's colours as plain ints. The derived getters only alias them, so equality and
 * copy cover only the nine constructor values.
 */
package app.ui.theme

/**
 * The palette of one theme that ThemeManager builds from the colour resources, in the order of its
 * constructor call; ColorResolver maps each PriceTone to one of these.
 */
data class TooltipColors(
    val accentColor: Int,
    val greenColor: Int,
    val redColor: Int,
    val defaultColor: Int,
    val defaultSubtleColor: Int,
    val volumeBarColor: Int,
    val volumeBarRiseFillColor: Int,
    val volumeBarFallFillColor: Int,
    val mountainChartFillColor: Int,
) {
    /** Chart tooltips write their labels in the subtle text colour and their values in the text colour. */
    val labelColor: Int get() = defaultSubtleColor
    /**
     * valueColor follows defaultColor, while labelColor, labelStyle and extendedLabelColor all
     * return defaultSubtleColor, so changing that value moves all three.
     */
    val valueColor: Int get() = defaultColor

    /** The colour of the chart's axis labels (AxisBuilder.setLabelStyle). */
    val labelStyle: Int get() = defaultSubtleColor

    /** The quotes widget writes its "Extended" session label in the subtle text colour. */
    val extendedLabelColor: Int get() = defaultSubtleColor
}
