/*
 * Opens the translations URL read from remote config through ContextUtils.openUrl, passing the
 * injected logger as well, then finishes at once, so this activity never shows its own screen.
 */
package co.calderen.stocks.ui.screens.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.ui.util.ContextUtils
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject

class TranslationsActivity : AppCompatActivity(), KoinComponent {

    val translationRepository: RemoteConfig by inject()
    val appInfo: AppLogger by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextUtils.openUrl(
            this,
            appInfo, translationRepository.getString(FeatureFlag.TRANSLATIONS_URL)
        )
        finish()
    }
}
