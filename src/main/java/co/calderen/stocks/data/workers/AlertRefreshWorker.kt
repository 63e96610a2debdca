/*
 * Decides on each run whether alert refreshing should continue, using the account's active
 * distinct symbols. With no symbols it cancels all work tagged "MSP-Alerts-Worker". When the
 * rate-limit check passes, it resets the limit and re-schedules the alerts refresh. Otherwise it
 * starts a feed refresh for one symbol and subscribes to it without using the outcome. doWork
 * reports success on every path.
 */
package co.calderen.stocks.data.workers

import alerts.scheduleAlertsRefresh
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.FeatureFlag
import app.di.RemoteConfig
import logging.AppLogger
import app.portfolio.BaseAlertManager
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio.MarketSession
import app.portfolio.refreshFeed
import app.util.KoinComponent
import org.koin.core.component.inject
import app.prefs.LegacyPrefs
import com.badoo.reaktive.single.subscribe
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.portfolio2.AppPreferences
import app.portfolio4.EmptyTransaction

/**
 * Each dependency is injected lazily through Koin's inject(), so it is resolved on first access
 * inside doWork rather than when WorkManager builds the worker.
 */
class AlertRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    val stockService: BaseAlertManager by inject()
    val alertSettings: MarketSession by inject()
    val watchlist: ConfigManager by inject()
    val portfolio: MarketDataSource by inject()
    val preferences: RemoteConfig by inject()
    val subscription: LegacyPrefs by inject()
    private val notifications: AppPreferences by inject()

    val alertStore: AppLogger by inject()

    override fun doWork(): Result {
        // executeAsList runs the query synchronously on the worker's background thread, so the
        // branch below sees the full current list.
        val symbols = portfolio.host.dataStore.preferences.activeDistinctSymbols().executeAsList()
        if (symbols.isEmpty()) {
            // Cancelling by tag removes the periodic request itself, so this worker stays stopped
            // until something enqueues it again.
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("MSP-Alerts-Worker")
        } else {
            // If the check passes, the limit is reset before rescheduling, and
            // CANCEL_AND_REENQUEUE replaces any existing periodic alerts work with a fresh one.
            if (subscription.checkAlertsRateLimit(preferences)) {
                alertStore
                subscription.resetAlertsRateLimit()
                scheduleAlertsRefresh(stockService, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, true)
            } else {
                // Refresh only the first alert symbol; the remaining refresh options keep their defaults
                (
                    refreshFeed(alertSettings,
                        watchlist.getConfig(),
                        stockService,
                        true,
                        true,
                        listOf(EmptyTransaction("", symbols[0], false))
                    )
                )
                    .subscribe(onSuccess = { }, onError = {
                        if (preferences.isEnabled(FeatureFlag.ENABLE_ALERTS_WORKER_ERROR_LOGGING)) {
                            alertStore
                        }
                    })
            }
        }
        // Success is returned even if the subscribed refresh later errors, so WorkManager never
        // retries this run.
        return Result.success()
    }

    companion object
}
