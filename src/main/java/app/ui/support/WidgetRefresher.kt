/*
 * Keeps home-screen quote and overview widgets in step with market data and schedules their
 * background refresh. refresh first broadcasts a started action to every widget, runs the feed
 * refresh, and broadcasts a UI-refresh action once it succeeds. sendRefreshBroadcast is the shared
 * delivery path for both actions, and both notify wrappers swallow any failure.
 * schedulePeriodicRefresh enqueues or cancels one unique periodic job, depending on whether
 * widgets exist and on the configured interval.
 */
package app.ui.support

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.portfolio.BaseAlertManager
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio.MarketSession
import app.portfolio.refreshFeed
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio5.PortfolioRepository
import co.calderen.stocks.data.workers.WidgetRefreshWorker
import co.calderen.stocks.widgets.OverviewWidgetProvider
import co.calderen.stocks.widgets.QuotesWidgetProvider
import app.ui.util.withTranslucentStatusFlag as toPendingIntentFlags
import java.util.concurrent.TimeUnit
import logging.AppLogger
import app.util.KoinComponent
import com.badoo.reaktive.single.subscribe

class WidgetRefresher(
    private val context: Context,
    private val quoteRepository: AppLogger,
    private val configProvider: ConfigManager,
    private val userSession: MarketDataSource,
    private val preferences: RemoteConfig,
    private val remoteConfig: AppPreferences,
    private val dataSource: MarketSession,
    private val syncSource: BaseAlertManager
) : KoinComponent {
    /**
     * True when at least one widget of either provider is placed; with none of either kind it
     * returns false.
     */
    fun hasAppWidgets(): Boolean {
        val widgetManager = AppWidgetManager.getInstance(context)
        val quoteWidgets = widgetManager.getAppWidgetIds(
            ComponentName(context, QuotesWidgetProvider::class.java)
        )
        val overviewWidgets = widgetManager.getAppWidgetIds(
            ComponentName(context, OverviewWidgetProvider::class.java)
        )
        return quoteWidgets.isNotEmpty() || overviewWidgets.isNotEmpty()
    }

    /**
     * Each widget of both providers gets an explicit broadcast to its provider class, carrying the
     * action and its widget id, sent at once through a PendingIntent.
     */
    private fun sendRefreshBroadcast(action: String, requestCodeOffset: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        
        val ids = widgetManager.getAppWidgetIds(
            ComponentName(context, QuotesWidgetProvider::class.java)
        )
        // The request code is the widget id plus the action's offset. For example, widget 5 gets
        // 10007 for started and 10008 for UI refresh, so each widget and action keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT only refreshes that one's extras.
        for (id in ids) {
            val intent = Intent(context, QuotesWidgetProvider::class.java)
            intent.action = action
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            // use a proper requestCode for the pendingIntent
            val pendingIntent = PendingIntent.getBroadcast(
                context, id + requestCodeOffset, intent, PendingIntent.FLAG_UPDATE_CURRENT.toPendingIntentFlags()
            )
            pendingIntent.send()
        }

        val ids2 = widgetManager.getAppWidgetIds(
            ComponentName(context, OverviewWidgetProvider::class.java)
        )
        for (id in ids2) {
            val intent = Intent(context, OverviewWidgetProvider::class.java)
            intent.action = action
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            // use a proper requestCode for the pendingIntent
            val pendingIntent = PendingIntent.getBroadcast(
                context, id + requestCodeOffset, intent, PendingIntent.FLAG_UPDATE_CURRENT.toPendingIntentFlags()
            )
            pendingIntent.send()
        }
    }


    /**
     * Any Throwable, including a failed send, is swallowed, so widget notification never breaks
     * the caller's flow.
     */
    fun notifyRefreshUi() {
        try {
            sendRefreshBroadcast("co.calderen.stocks.widgets.ACTION_REFRESH_UI", 10003)
        } catch (_: Throwable) {
        }
    }

    fun notifyRefreshStarted() {
        try {
            sendRefreshBroadcast("co.calderen.stocks.widgets.ACTION_REFRESH_STARTED", 10002)
        } catch (_: Throwable) {
        }
    }

    /**
     * Widgets hear the started action before the asynchronous feed refresh begins; the UI-refresh
     * action follows only on success.
     */
    fun refresh() {
        notifyRefreshStarted()
        val config = configProvider.getConfig()
        // Quote summaries are listed from the user session's data store with the current config;
        // on error the widgets get no UI-refresh action.
        refreshFeed(
            dataSource,
            configProvider.getConfig(),
            syncSource,
            isOperatingLive = true,
            isUpdate = true,
            quotes = PortfolioRepository.listSummaries(userSession.host.dataStore, config),
            suppressConnext = false
        )
            .subscribe(
                onSuccess = {
                    // success
                    notifyRefreshUi()
                },
                onError = {
                    // error
                    if (preferences.isEnabled(FeatureFlag.ENABLE_WIDGET_WORKER_ERROR_LOGGING)) {
                        quoteRepository
                    }
                }
            )
    }

    /**
     * Double check that widgets actually exist, if they don't - then cancel the scheduled work
     */
    fun schedulePeriodicRefresh(workPolicy: ExistingPeriodicWorkPolicy) {
        // Work is cancelled by its unique name whenever no widget is placed, so an old schedule
        // does not outlive the widgets.
        if (!hasAppWidgets()) {
            WorkManager.getInstance(context).cancelUniqueWork("MSP-Widget")
        } else {
            // re-enqueue the work
            // only when an interval greater than 0 is specified
            val repeatInterval = remoteConfig.getCount(DebugFlag.WidgetAutoRefreshInterval)
            if (repeatInterval <= 0) {
                WorkManager.getInstance(context).cancelUniqueWork("MSP-Widget")
                return
            }
            val myConstraints: Constraints = Constraints.Builder()
                .setRequiresCharging(false)
                .build()
            val request =
                PeriodicWorkRequest.Builder(
                    WidgetRefreshWorker::class.java,
                    repeatInterval.toLong(),
                    TimeUnit.MINUTES
                )
                    .setConstraints(myConstraints)
                    .build()

            // Uses the same unique name as the cancel calls; workPolicy decides whether an
            // existing schedule is kept or replaced.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "MSP-Widget",
                workPolicy,
                request
            )
        }
    }
}
