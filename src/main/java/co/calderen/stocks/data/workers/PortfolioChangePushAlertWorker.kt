/*
 * Runs as a WorkManager job that refreshes portfolio quotes and posts a push notification when the
 * portfolio's daily change differs from the value saved on the previous run. doWork stops early if
 * notification permission or the user setting is missing. Otherwise it reads the stored row,
 * refreshes the feed synchronously on the worker thread, and builds a new overview. It then saves
 * that overview and compares its daily change against the stored one. getForegroundInfo gives
 * WorkManager a separate notification, on the same channel, for when the work runs in the
 * foreground.
 */
package co.calderen.stocks.data.workers

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import ba.Arrows
import app.alerts.showNotification
import app.portfolio.calc.createInput
import app.portfolio.refreshFeed
import app.ui.support.NotificationHelper
import co.calderen.stocks.data.manager.DataManager
import app.portfolio.BaseAlertManager
import app.portfolio.ConfigManager
import app.portfolio.MarketSession
import app.portfolio.MarketDataSource
import ea.R
import logging.AppLogger
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.di.Money as PriceAmount
import app.di.formatPercent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import com.badoo.reaktive.single.blockingGet
import app.quoteform.OverviewRowWriter
import app.quoteform.PositionFormatter as PortfolioFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.alerts.AlertNotificationHandler
import app.portfolio2.DebugFlag as SettingKey
import app.portfolio2.AppPreferences as UserSettings
import app.portfolio5.PortfolioRepository

class PortfolioChangePushAlertWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams), KoinComponent {

    private val alertManager by inject<BaseAlertManager>()
    private val marketSession by inject<MarketSession>()
    private val mspConfig by inject<ConfigManager>()
    private val marketDataSource by inject<MarketDataSource>()
    private val remoteConfig by inject<RemoteConfig>()
    private val logger by inject<AppLogger>()
    private val dataManager by inject<DataManager>()
    private val userSettings by inject<UserSettings>()
    private val configStore by inject<ConfigManager>()
    /**
     * Both the alert and the foreground notification are posted on this channel.
     */
    private val notificationChannel = NotificationHelper.WIDGET_REFRESHING_CHANNEL_ID

    override fun doWork(): Result {
        logger.debug("Running")

        if (!dataManager.hasNotificationPermission()) {
            logger.debug("Disabled by channel")
            // Returning success rather than failure means WorkManager does not retry a run that
            // was skipped on purpose.
            return Result.success()
        }

        // Check settings
        if (!userSettings.isFlagSet(SettingKey.NotifyPortfolioChangeEnabled)) {
            logger.debug("Disabled by user")
            return Result.success()
        }

        // Channels are created before any notification is built, so posting to notificationChannel
        // has a channel to target.
        NotificationHelper(appContext).createNotificationChannels()

        // The row is inserted before it is read, so the select below has a row to return on a
        // first run with no stored overview.
        marketDataSource.host.screenModule.repository.insertCalculation("portfolio-change-notification", null, null, null)
        val oldPortfolio = marketDataSource.host.screenModule.repository
            .selectCalculation("portfolio-change-notification").executeAsOne()

        // Only the success callback sets this flag. A refresh error leaves it false and is logged
        // only when the remote flag is on.
        var markSuccess = false
        // This config is used only to list the quote summaries; refreshFeed is passed a fresh
        // getConfig() call.
        val mspConfigResponse = mspConfig.getConfig()
        // Unconfined runs the refresh on this worker thread, so the flag is set before it is read below.
        rxSingle(Dispatchers.Unconfined) {
            marketSession.refreshFeed(
                mspConfig.getConfig(),
                alertManager,
                isOperatingLive = true,
                isUpdate = true,
                quotes = PortfolioRepository.listSummaries(marketDataSource.host.dataStore, mspConfigResponse),
            ).blockingGet()
        }.subscribe({
            markSuccess = true
        }, { e ->
            if (remoteConfig.isEnabled(FeatureFlag.ENABLE_ALERTS_WORKER_ERROR_LOGGING)) {
                logger.error("refresh", e)
            }
        })

        // The overview is read after the refresh so the alert reflects the refreshed data.
        val newPortfolio = createInput(marketDataSource)
        if (markSuccess) {
            // The row is saved before the zero/unchanged check, so the next run compares against
            // this run's value. For example, with a stored 12.50: a new 12.50 writes and returns
            // with no alert, while a new 13.00 writes and alerts.
            OverviewRowWriter.writeRow(
                marketDataSource.host.screenModule.repository,
                "portfolio-change-notification",
                newPortfolio,
            )

            // If overview is zero, ignore.
            // If amount has not changed, we don't send the alert
            if (newPortfolio.calcDailyChange.isZero() || newPortfolio.calcDailyChange == oldPortfolio.dailyChange) {
                logger.debug("Overview was zero or no change. Value: ${newPortfolio.calcDailyChange.toPlainString()}")
                return Result.success()
            }

            // The detailed setting only adds a market value line at the top of the body.
            val isDetailed = userSettings.isFlagSet(SettingKey.NotifyPortfolioChangeDetailed)
            logger.debug("Sending push")

            val subject = if (newPortfolio.calcDailyChange > PriceAmount.zero()) {
                appContext.getString(R.string.portfolio_change_up)
            } else if (newPortfolio.calcDailyChange < PriceAmount.zero()) {
                appContext.getString(R.string.portfolio_change_down)
            } else {
                appContext.getString(R.string.portfolio_change_none)
            }

            // The body looks like "Overview: <cash> <percent> ↑", with a "Market value: …" line in
            // front when detailed mode is on. No arrow is appended when the change is zero.
            val message = buildString {
                // Show market value
                if (isDetailed) {
                    append("${appContext.getString(R.string.market_value)}: ${
                        PortfolioFormat.formatDisplayValue(
                            newPortfolio,
                            mspConfig.getConfig(),
                            userSettings,
                            true
                        )
                    }")
                    append(System.lineSeparator())
                }

                // Show overview
                append(appContext.getString(R.string.overview))
                append(": ")
                append(PortfolioFormat.formatCashValue(newPortfolio, userSettings, false))
                append(" ")
                append(newPortfolio.calcDailyChangePercent.formatPercent())

                // Show direction
                if (newPortfolio.calcDailyChange > PriceAmount.zero()) {
                    append(" ${Arrows.up()}")
                } else if (newPortfolio.calcDailyChange < PriceAmount.zero()) {
                    append(" ${Arrows.down()}")
                }
            }

            // The same getPendingIntent value is passed as the id here and in getForegroundInfo.
            showNotification(alertManager, DataManager.buildForegroundNotification(
                context = appContext,
                channelId = notificationChannel,
                id = AlertNotificationHandler.getPendingIntent(appContext),
                title = subject,
                body = message,
            ))
        } else {
            logger.debug("Refresh failed")
        }

        // Success is returned even after a failed refresh, so WorkManager does not reschedule a
        // retry of this run.
        return Result.success()
    }

    /**
     * WorkManager calls this when the work runs in the foreground. The title and body are fixed
     * strings, not portfolio data.
     */
    override fun getForegroundInfo(): ForegroundInfo {
        val notification = DataManager.buildForegroundNotification(
            context = appContext,
            channelId = notificationChannel,
            id = AlertNotificationHandler.getPendingIntent(appContext),
            title = appContext.getString(R.string.portfolio_alert_foreground_title),
            body = appContext.getString(R.string.portfolio_alert_foreground_body)
        )
        return ForegroundInfo(
            AlertNotificationHandler.getPendingIntent(appContext),
            notification
        )
    }

    companion object
}
