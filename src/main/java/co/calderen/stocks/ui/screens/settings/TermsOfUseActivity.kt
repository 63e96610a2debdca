/*
 * Screen with no UI of its own: on creation it reads the terms-of-use URL from remote config,
 * hands it with the injected helpers to LegalPageOpener, and finishes.
 */
package co.calderen.stocks.ui.screens.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.ui.support.ThemeManager
import legal.LegalPageOpener
import logging.AppLogger
import app.util.KoinComponent
import org.koin.core.component.inject

class TermsOfUseActivity :
    AppCompatActivity(),
    KoinComponent {
    val configRepository: RemoteConfig by inject()
    val documentHelper: ThemeManager by inject()
    val browserLauncher: AppLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = configRepository.getString(FeatureFlag.TERMS_OF_USE_URL)
        LegalPageOpener.open(this, browserLauncher, documentHelper, url)
        // Finishing inside onCreate keeps this activity, which sets no content view, off the back
        // stack.
        finish()
    }
}
