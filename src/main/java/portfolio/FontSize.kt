package portfolio

import co.calderen.stocks.R

/** The text size setting of the app and its widgets, with the style laid over the theme for it. */
enum class FontSize(val resId: Int) {
    Small2(R.style.FontSize_Small2),
    Small1(R.style.FontSize_Small1),
    Medium(R.style.FontSize_Medium),
    Large1(R.style.FontSize_Large1),
    Large2(R.style.FontSize_Large2),
}
