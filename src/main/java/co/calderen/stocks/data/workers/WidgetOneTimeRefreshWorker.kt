/*
 * Refreshes home-screen app widgets while any exist, and cancels all work tagged
 * "MSP-Widget-RefreshAction" once none remain; every run reports success.
 */
package co.calderen.stocks.data.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.RemoteConfig
import logging.AppLogger
import app.portfolio.ConfigManager
import app.util.KoinComponent
import org.koin.core.component.inject
import app.prefs.LegacyPrefs
import androidx.work.WorkManager
import app.portfolio2.AppPreferences
import app.ui.support.WidgetRefresher

class WidgetOneTimeRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    private val watchlist: ConfigManager by inject()
    private val preferences: RemoteConfig by inject()
    private val subscription: LegacyPrefs by inject()
    private val notifications: AppPreferences by inject()

    val refreshAction: WidgetRefresher by inject()

    private val alertStore: AppLogger by inject()

    override fun doWork(): Result {
        // The widget check comes first, so refresh() is only called when at least one widget
        // exists.
        if (!refreshAction.hasAppWidgets()) {
            // Cancelling by tag also clears other pending work with this tag.
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag("MSP-Widget-RefreshAction")
        } else {
            refreshAction.refresh()
        }
        // Success is returned on both paths, so neither branch causes a retry.
        return Result.success()
    }

    companion object
}
