/*
 * Maps each text size setting to a theme style and a set of Compose sizes.
 */
package portfolio

import androidx.compose.ui.unit.sp
import co.calderen.stocks.R

/** The text size setting of the app and its widgets, with the style laid over the theme for it. */
enum class FontSize(val resId: Int) {
    /**
     * Sizes follow the ordinal: with d = (ordinal − 1) × 2, Small2 (d = −2) gets 10, 12, 14, 18
     * and 28 sp, Large2 (d = 6) 18, 20, 22, 26 and 36 sp, so reordering entries changes them.
     */
    Small2(R.style.FontSize_Small2),
    Small1(R.style.FontSize_Small1),
    Medium(R.style.FontSize_Medium),
    Large1(R.style.FontSize_Large1),
    Large2(R.style.FontSize_Large2);

    /** The Compose text sizes at this setting: 2sp a step from Small1, as the styles move. */
    val settings: FontStyleSettings
        get() = ((ordinal - Small1.ordinal) * 2).let { d -> FontStyleSettings((12 + d).sp, (14 + d).sp, (16 + d).sp, (20 + d).sp, (30 + d).sp) }
}
