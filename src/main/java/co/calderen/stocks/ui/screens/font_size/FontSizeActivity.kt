/*
 * Binds the shared font-size screen to the app-wide text size kept in legacyPrefs, which it reads
 * and writes through fontStyle, and shows the size label in the preview.
 */
package co.calderen.stocks.ui.screens.font_size

import portfolio.FontSize as FontStyle

/** The app's text size: the preview shows a sample label in the chosen size. */
class FontSizeActivity : BaseFontSizeActivity() {
    override var fontStyle: FontStyle
        get() = appConfig.legacyPrefs.getFontStyle()
        set(value) {
            appConfig.legacyPrefs.setFontStyle(value)
        }

    override val showsFontSizeLabel: Boolean = true
}
