/*
 * Stores the font size for widgets in legacyPrefs and hides the preview. It refreshes widgets
 * through the injected WidgetRefresher whenever the screen pauses, so a chosen size reaches the
 * widgets once the user leaves or the activity recreates.
 */
package co.calderen.stocks.ui.screens.font_size

import android.os.Bundle
import app.util.KoinComponent
import org.koin.core.component.inject
import portfolio.FontSize as FontStyle
import app.crash.ResourceIds
import app.ui.support.WidgetRefresher

class WidgetFontSizeActivity : BaseFontSizeActivity(), KoinComponent {
    override var fontStyle: FontStyle
        get() = appConfig.legacyPrefs.getWidgetFontSize()
        set(value) {
            appConfig.legacyPrefs.setWidgetFontSize(value)
        }

    override val showsFontSizeLabel: Boolean = false

    val fontSizeStore: WidgetRefresher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds.widget_font_size)
    }

    override fun onPause() {
        super.onPause()
        fontSizeStore.refresh()
    }
}
