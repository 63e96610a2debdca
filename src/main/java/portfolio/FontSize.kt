package portfolio

import co.calderen.stocks.R

/** The text size setting of the app and its widgets, with the style laid over the theme for it. */
enum class FontSize(val resId: Int) {
    Small1(R.style.FontSize_Small1),
}
