/*
 * Opens the system share sheet for the app and closes. It builds a plain-text send intent from
 * string resources plus the marketing URL read from remote config, then wraps it in a chooser.
 */
package co.calderen.stocks.ui.screens.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.crash.ResourceIds
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.util.KoinComponent
import org.koin.core.component.inject

class ShareAppActivity :
    AppCompatActivity(),
    KoinComponent {
    val configRepository: RemoteConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharingIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                val marketingUrl = configRepository.getString(FeatureFlag.APP_MARKETING_PAGE)
                putExtra(
                    Intent.EXTRA_TEXT,
                    "${getString(ResourceIds.resIdZ0)} $marketingUrl",
                )
                putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds.resIdY0))
            }
        // The chooser lets the user pick a target app each time instead of using a default
        // handler.
        startActivity(
            Intent.createChooser(
                sharingIntent,
                getString(ResourceIds.resIdO1),
            ),
        )
        // The activity sets no content view, so finishing right after the launch keeps it off the
        // back stack.
        finish()
    }
}
