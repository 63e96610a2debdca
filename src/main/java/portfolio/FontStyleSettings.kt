package portfolio

import androidx.compose.ui.unit.TextUnit

/**
 * Groups one font size per text size, keyed by sp size.
 */
data class FontStyleSettings(
    val sp12: TextUnit,
    val sp14: TextUnit,
    val sp16: TextUnit,
    val sp20: TextUnit,
    val sp30: TextUnit
)
