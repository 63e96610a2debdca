/*
 * Shows a Compose list of every AlertSort value themed by the stored theme mode, and returns the
 * chosen one to the caller. Picking a type puts its settingsValue under "settings_value" with
 * RESULT_OK; closing sets no result, so the caller gets Android's default RESULT_CANCELED.
 */
package co.calderen.stocks.ui.screens.alerts.manage

import alerts.AlertSort as AlertSortType
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import activity.BaseActivity
import app.alerts.ui.SortAlertsScreen

class SortAlertsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val alerts = AlertSortType.all
            val colorMap = appConfig.legacyPrefs.getThemeMode(this)

            SortAlertsScreen(
                alerts,
                colorMap,
                { type -> onTypeSelected(type) },
                { closeScreen() }
            )
        }
    }

    private fun onTypeSelected(type: AlertSortType) {
        val intent = Intent()
        intent.putExtra("settings_value", type.settingsValue)
        setResult(RESULT_OK, intent)

        finish()
    }

    private fun closeScreen() {
        finish()
    }
}
