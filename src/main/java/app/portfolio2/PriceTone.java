/*
 * Enumerates eleven named color roles, including no color, green, red, and the volume-bar and
 * chart fills.
 */
package app.portfolio2;

public enum PriceTone {
    noColor,
    whiteColor,
    accentColor,
    greenColor,
    redColor,
    defaultColor,
    defaultSubtleColor,
    volumeBarColor,
    volumeBarRiseFillColor,
    volumeBarFallFillColor,
    mountainChartFillColor;

    private PriceTone() {
    }
}
