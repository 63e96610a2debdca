/*
 * Hosts the settings screen by rendering SettingsContent and answering its callbacks. A chosen
 * SettingsScreen entry starts its own activity. A changed setting key triggers widget redraws, a
 * rescheduled widget refresh, or rescheduled portfolio-change notifications, with permission
 * requests made first when notifications are enabled.
 */
package co.calderen.stocks.ui.screens.settings

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy

import alarm.hasExactAlarmAccess
import alarms.ExactAlarmService

import base.AlarmPermissions
import activity.BaseActivity

import co.calderen.stocks.data.manager.DataManager
import co.calderen.stocks.ui.screens.drive.ExportTelreVelActivity
import co.calderen.stocks.ui.screens.drive.ExportPortfoliosActivity
import co.calderen.stocks.ui.screens.drive.ExportPriceAlertsActivity
import co.calderen.stocks.ui.screens.drive.ImportTelreVelActivity
import co.calderen.stocks.ui.screens.drive.ImportPortfoliosActivity
import co.calderen.stocks.ui.screens.drive.ImportPriceAlertsActivity
import co.calderen.stocks.ui.screens.export_pdf.ExportPDFActivity
import co.calderen.stocks.ui.screens.font_size.FontSizeActivity
import co.calderen.stocks.ui.screens.font_size.WidgetFontSizeActivity
import co.calderen.stocks.ui.screens.home.HomeViewModel
import co.calderen.stocks.ui.screens.profile.UserProfileActivity
import co.calderen.stocks.ui.screens.consent.ConsentActivity as ConsentLauncherActivity
import co.calderen.stocks.ui.screens.purchases.PurchasesActivity
import co.calderen.stocks.ui.screens.sync.SyncActivity

import navigation.SettingsScreen

import org.koin.android.ext.android.inject

import app.portfolio2.DebugFlag as SettingKey

import screens.SettingsContent

import app.ui.support.WidgetRefresher

class SettingsScreenActivity : BaseActivity() {
    /**
     * These Koin-injected fields are resolved lazily on first access, not when the activity is
     * constructed.
     */
    val homeViewModel: HomeViewModel by inject()
    val dataManager: DataManager by inject()
    val widgetRefresher: WidgetRefresher by inject()
    val notificationScheduler: ExactAlarmService by inject()

    /**
     * Uses an explicit intent with no extras or flags, so each target screen loads its own state
     * and opens above this activity.
     */
    private fun launchActivity(screen: Class<*>) {
        startActivity(Intent(this, screen))
    }

    /**
     * Each destination maps to exactly one activity, and nothing is passed along to it.
     */
    private fun handleScreen(screen: SettingsScreen) {
        when (screen) {
            SettingsScreen.ExportPDF -> launchActivity(ExportPDFActivity::class.java)
            SettingsScreen.ServerSync -> launchActivity(SyncActivity::class.java)
            SettingsScreen.ExportPortfolios -> launchActivity(ExportPortfoliosActivity::class.java)
            SettingsScreen.ImportPortfolios -> launchActivity(ImportPortfoliosActivity::class.java)
            SettingsScreen.ExportPriceAlerts -> launchActivity(ExportPriceAlertsActivity::class.java)
            SettingsScreen.ImportTelreVel -> launchActivity(ImportTelreVelActivity::class.java)
            SettingsScreen.ExportTelreVel -> launchActivity(ExportTelreVelActivity::class.java)
            SettingsScreen.ImportPriceAlerts -> launchActivity(ImportPriceAlertsActivity::class.java)
            SettingsScreen.Account -> launchActivity(UserProfileActivity::class.java)
            SettingsScreen.Consent -> launchActivity(ConsentLauncherActivity::class.java)
            SettingsScreen.HelpAndFeedback -> launchActivity(FAQActivity::class.java)
            SettingsScreen.Premium -> launchActivity(PurchasesActivity::class.java)
            SettingsScreen.Security -> launchActivity(SetPasswordActivity::class.java)
            SettingsScreen.PrivacyPolicy -> launchActivity(PrivacyPolicyActivity::class.java)
            SettingsScreen.TermsOfUse -> launchActivity(TermsOfUseActivity::class.java)
            SettingsScreen.ShareApp -> launchActivity(ShareAppActivity::class.java)
            SettingsScreen.ReviewApp -> launchActivity(ReviewActivity::class.java)
            SettingsScreen.WidgetFontSize -> launchActivity(WidgetFontSizeActivity::class.java)
            SettingsScreen.FontSize -> launchActivity(FontSizeActivity::class.java)
            SettingsScreen.Translations -> launchActivity(TranslationsActivity::class.java)
        }
    }

    /**
     * Can make up to two requests in sequence. Notification permission is requested only when the
     * data manager reports it missing, and its result is discarded by the empty lambda. The
     * exact-alarm check runs afterwards regardless of that outcome.
     */
    private fun ensureAlarmPermission() {
        if (!dataManager.hasNotificationPermission()) {
            AlarmPermissions.requestNotificationPermission(this) { }
        }
        val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
        // From Android 12 on, exact alarms need an explicit grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (alarmManager == null || !alarmManager.hasExactAlarmAccess(this))) {
            // Reached on API 31 and above when the alarm service is null or hasExactAlarmAccess
            // returns false. A missing service is treated like missing access. Below API 31 no
            // exact-alarm request is made.
            AlarmPermissions.requestExactAlarmPermission(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The handlers are passed positionally: navigation, the per-setting change handler,
            // the permission check, and finish for leaving the screen.
            SettingsContent(
                themeMode!!,
                appConfig.preferences(),
                homeViewModel.isSubscribed(),
                ::handleScreen,
                {
                    // Receives the key of the setting that changed. Keys not listed cause no side
                    // effect here.
                    when (it) {
                        SettingKey.WidgetTransparency,
                        SettingKey.WidgetExtendedHours,
                        SettingKey.WidgetTransparentHeader,
                        SettingKey.WidgetMiniMode,
                        SettingKey.WidgetHideHeader,
                        SettingKey.WidgetHideColumnHeaders -> {
                            // These options only change how widgets look, so redrawing them is
                            // enough and no work is rescheduled.
                            widgetRefresher.notifyRefreshUi()
                        }

                        SettingKey.WidgetAutoRefreshInterval -> {
                            // CANCEL_AND_REENQUEUE drops the existing periodic work and enqueues
                            // it again, so the new interval takes effect. Keeping the existing
                            // work would leave the old interval running.
                            widgetRefresher.schedulePeriodicRefresh(ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE)
                        }

                        SettingKey.NotifyPortfolioChangeEnabled,
                        SettingKey.NotifyPortfolioChangeTime -> {
                            // Both keys read the current enabled flag. For example, changing only
                            // the time still checks permissions while notifications are on, while
                            // switching them off skips the request.
                            if (appConfig.preferences()[SettingKey.NotifyPortfolioChangeEnabled]) {
                                ensureAlarmPermission()
                            }
                            // Runs in both cases, including right after notifications were
                            // switched off.
                            notificationScheduler.reschedule()
                        }

                        else -> {}
                    }
                },
                ::ensureAlarmPermission,
                ::finish,
            )
        }
    }
}
