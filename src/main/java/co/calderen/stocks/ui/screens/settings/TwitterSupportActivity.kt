/*
 * Opens the Twitter support URL from remote config through ContextUtils.openUrl, passing the
 * injected AppLogger. It then finishes at once, since the activity sets no content view.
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

class TwitterSupportActivity :
    AppCompatActivity(),
    KoinComponent {
    val configRepository: RemoteConfig by inject()
    /**
     * Both are injected lazily by Koin and first resolved in onCreate.
     */
    val browserLauncher: AppLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val twitterSupportUrl =
            configRepository.getString(
                FeatureFlag.TWITTER_SUPPORT_URL,
            )
        ContextUtils.openUrl(this, browserLauncher, twitterSupportUrl)
        finish()
    }
}
