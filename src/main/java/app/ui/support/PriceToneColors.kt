package app.ui.support

import app.portfolio2.PriceTone

/** The colour of a price tone in the app's current theme (the widget rows colour their texts by it). */
fun PriceTone.toColor(theme: ThemeManager): Int = ColorResolver.resolveColor(this, theme)
