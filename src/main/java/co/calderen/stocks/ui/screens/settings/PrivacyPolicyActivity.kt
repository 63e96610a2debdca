/*
 * Screen with no UI of its own: on creation it reads the privacy-policy URL from remote config,
 * passes it with the injected helpers to LegalPageOpener, then closes itself.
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

class PrivacyPolicyActivity :
    AppCompatActivity(),
    KoinComponent {
    /**
     * Koin injects these lazily, so each one is first resolved in onCreate.
     */
    val configRepository: RemoteConfig by inject()
    val documentHelper: ThemeManager by inject()
    val browserLauncher: AppLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = configRepository.getString(FeatureFlag.PRIVACY_POLICY_URL)
        LegalPageOpener.open(this, browserLauncher, documentHelper, url)
        finish()
    }
}
