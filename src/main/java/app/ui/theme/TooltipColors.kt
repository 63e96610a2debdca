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
)
