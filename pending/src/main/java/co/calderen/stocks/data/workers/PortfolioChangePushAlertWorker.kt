package co.calderen.stocks.data.workers

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import ba.Arrows
import co.calderen.stocks.data.manager.DataManager
import e9.AlertManager
import e9.MspConfigRepository
import e9.PortfolioNotifier
import e9.PortfolioRepository
import e9.sendPortfolioNotification
import ea.R
import fd.Logger
import g8.Formatter
import g8.PreferenceKeys
import g8.Preferences
import g8.PriceAmount
import kotlinx.coroutines.rx2.rxSingle
import m9.toPercentString
import n9.NotificationStore
import n9.PortfolioFormat
import oa.ConfigStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import qa.AlertChannel
import qa.AppAlertManager
import r8.SettingKey
import r8.UserSettings
import v8.PortfolioCalculator
import z8.PortfolioUtils

class PortfolioChangePushAlertWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams), KoinComponent {

    private val alertManager by inject<AlertManager>()
    private val portfolioNotifier by inject<PortfolioNotifier>()
    private val mspConfig by inject<MspConfigRepository>()
    private val portfolioRepository by inject<PortfolioRepository>()
    private val preferences by inject<Preferences>()
    private val logger by inject<Logger>()
    private val dataManager by inject<DataManager>()
    private val userSettings by inject<UserSettings>()
    private val configStore by inject<ConfigStore>()
    private val notificationChannel = AlertChannel(appContext)

    override fun doWork(): Result {
        logger.d { "Running" }

        if (!dataManager.isEnabled) {
            logger.d { "Disabled by channel" }
            return Result.success()
        }

        // Check settings
        if (!userSettings.getBoolean(SettingKey.NotifyPortfolioChangeEnabled)) {
            logger.d { "Disabled by user" }
            return Result.success()
        }

        alertManager.prepare()

        // The stored notification state is read before the refresh so the overview saved by the
        // previous run can be compared with the newly calculated one.
        portfolioRepository.dataSource().database().queries().prepareNotificationState()
        val oldPortfolio = portfolioRepository.dataSource().database().queries()
            .selectNotificationState().executeAsOne()

        // This flag is set only in the success callback. When it stays false, nothing is saved and
        // no alert is shown.
        var markSuccess = false
        val mspConfigResponse = mspConfig.response
        rxSingle {
            portfolioNotifier.sendPortfolioNotification(
                notificationChannel,
                mspConfig.response,
                alertManager,
                force = true,
                isBackground = true,
                portfolio = PortfolioUtils.portfolioList(portfolioRepository.dataSource().database(), mspConfigResponse),
            )
        }.subscribe({
            markSuccess = true
        }, { e ->
            if (preferences.isEnabled(PreferenceKeys.ENABLE_ALERTS_WORKER_ERROR_LOGGING)) {
                logger.e(e) {
                    "refresh"
                }
            }
        })

        // The portfolio is recalculated after the refresh so the alert reflects the refreshed
        // data.
        val newPortfolio = PortfolioCalculator.calculate(portfolioRepository)
        if (markSuccess) {
            // The state is saved before the zero or unchanged check. The next run then compares
            // against this value even when no push is sent now.
            NotificationStore.save(
                portfolioRepository.dataSource().database().queries(),
                "portfolio-change-notification",
                newPortfolio,
            )

            // If overview is zero, ignore.
            // If amount has not changed, we don't send the alert
            if (newPortfolio.overview().isZero() || newPortfolio.overview() == oldPortfolio.lastOverview()) {
                logger.d("Overview was zero or no change. Value: ${newPortfolio.overview().formatted()}")
                // Returning success here means a zero or unchanged overview is final for this run,
                // and WorkManager does not retry.
                return Result.success()
            }

            val isDetailed = userSettings.getBoolean(SettingKey.NotifyPortfolioChangeDetailed)
            logger.d { "Sending push" }

            // The subject follows the sign of change(), with a separate string for exactly zero.
            val subject = if (newPortfolio.change() > PriceAmount.zero()) {
                appContext.getString(R.string.portfolio_change_up)
            } else if (newPortfolio.change() < PriceAmount.zero()) {
                appContext.getString(R.string.portfolio_change_down)
            } else {
                appContext.getString(R.string.portfolio_change_none)
            }

            val message = buildString {
                // Show market value
                if (isDetailed) {
                    // The detailed line uses the local currency and the non-list format, and ends
                    // with a line break before the overview line.
                    append("${appContext.getString(R.string.market_value)}: ${
                        PortfolioFormat.formatMarketValue(
                            portfolio = newPortfolio,
                            mspConf = mspConfig.response,
                            prefs = userSettings,
                            isList = false,
                            asLocalCurrency = true
                        )
                    }")
                    append(Formatter.newLine())
                }

                // Show overview
                append(appContext.getString(R.string.overview))
                append(": ")
                append(PortfolioFormat.formatOverview(portfolio = newPortfolio, prefs = userSettings, isList = false))
                append(" ")
                append(PortfolioFormat.overviewPercent(portfolio = newPortfolio, isList = false)
                    .toPercentString())

                // Show direction
                if (newPortfolio.change() > PriceAmount.zero()) {
                    append(" ${Arrows.up()}")
                } else if (newPortfolio.change() < PriceAmount.zero()) {
                    append(" ${Arrows.down()}")
                }
            }

            (alertManager as AppAlertManager).showNotification(
                notificationChannel,
                subject,
                message,
            )
        } else {
            // A failed refresh still ends in success below, so the worker is not retried and waits
            // for its next scheduled run.
            logger.d { "Refresh failed" }
        }

        // Every path ends in success, so retries and failure reporting never come from this
        // worker.
        return Result.success()
    }

    /**
     * This notification uses the same notification id and channel as the alert, so running in the
     * foreground shares that notification slot.
     */
    override fun getForegroundInfo(): ForegroundInfo {
        val notification = DataManager.buildForegroundNotification(
            context = appContext,
            channelId = notificationChannel,
            id = AppAlertManager.notificationId(appContext),
            title = appContext.getString(R.string.portfolio_alert_foreground_title),
            body = appContext.getString(R.string.portfolio_alert_foreground_body)
        )
        return ForegroundInfo(
            AppAlertManager.notificationId(appContext),
            notification
        )
    }

    companion object
}
