/*
 * Composable contact screen that shows a logo, a help note and two email buttons inside a
 * scrolling layout with a top bar. Both addresses are read from remote config during composition,
 * and each button passes the current Android context, the logger, the payments manager and the
 * config to SupportEmailLauncher.
 */
package app.settings.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.help.SupportEmailLauncher
import app.logging.AppLogger
import app.theme.ThemeMode
import app.ui.compose.button
import app.ui.compose.logo
import app.ui.compose.textBody2FullWidth
import app.ui.compose.verticalScrollContentWithTopBar
import co.calderen.stocks.ui.screens.home.PaymentsManager
import portfolio.FontStyleSettings

@Composable
fun ContactView(
    appLogger: AppLogger,
    remoteConfig: RemoteConfig,
    subscriptionManager: PaymentsManager,
    themeMode: ThemeMode,
    fontStyle: FontStyleSettings,
) {
    // Read during composition because the composition local is only available there; the click
    // lambdas use this captured value later.
    val context = LocalContext.current

    verticalScrollContentWithTopBar(themeMode = themeMode) {
        logo()

        // todo: string resource
        textBody2FullWidth(
            fontStyle,
            "If you have a question about how to use the app, a feature request, or any technical questions, please visit the help section in the app to see if it answers your question."
        )

        // todo: string resource
        val supportEmail = remoteConfig.getString(FeatureFlag.SUPPORT_EMAIL)
        // The label shows the address as read from config, while the click delegates the sending
        // to SupportEmailLauncher.
        button(fontStyle, "Email (Support): $supportEmail") {
            SupportEmailLauncher.sendSupportEmail(context, appLogger, subscriptionManager, remoteConfig)
        }

        // todo: string resource
        val infoEmail = remoteConfig.getString(FeatureFlag.INFO_EMAIL)
        button(fontStyle, "Email (Others): $infoEmail") {
            SupportEmailLauncher.sendInfoEmail(context, appLogger, subscriptionManager, remoteConfig)
        }
    }
}
