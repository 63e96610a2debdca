/*
 * Refreshes home-screen widget data each time the service is started. On API 31 and up it only
 * enqueues a one-time expedited WorkManager job, which runs as ordinary work when expedited quota
 * is exhausted. On older versions it refreshes in-process: it tells WidgetRefresher the refresh
 * has started, then subscribes to a refreshFeed call over the portfolio summaries. When that
 * finishes, by success or error, refreshDone runs on the main thread to notify the UI and drop the
 * foreground notification. The subscription field holds that one in-flight refresh, so a new start
 * replaces it and onDestroy disposes it.
 */
package co.calderen.stocks.ui.screens.widgets.common

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import co.calderen.stocks.data.workers.WidgetOneTimeRefreshWorker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.util.KoinComponent
import org.koin.core.component.inject
import app.portfolio.BaseAlertManager as AlertService
import app.portfolio.MarketSession
import app.portfolio.ConfigManager
import app.portfolio.MarketDataSource
import app.portfolio.refreshFeed
import app.sync.quote.QuoteBackends as PriceService
import app.rx.asSingle
import app.ui.support.NotificationHelper
import app.ui.support.WidgetRefresher
import app.portfolio5.PortfolioRepository.Companion.listSummaries

class WidgetRefreshService : Service(), KoinComponent {
    /**
     * Holds the in-process refresh started by the latest pre-31 start command, or null if none has
     * run yet.
     */
    private var subscription: Disposable? = null
    private val prefs: AlertService by inject()
    private val repository: MarketSession by inject()
    private val settings: ConfigManager by inject()
    private val cache: PriceService by inject()
    private val widgetStore: MarketDataSource by inject()
    private val workScheduler: WidgetRefresher by inject()

    /**
     * Only supports being started; binding returns null, so clients cannot bind.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= 31) {
            // Android 12+: schedule expedited work instead of a foreground service
            val workRequest = OneTimeWorkRequest.Builder(WidgetOneTimeRefreshWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            WorkManager.getInstance(this).enqueue(workRequest)
        } else {
            // Below Android 12: run as a foreground service, started as the very first action.
            if (Build.VERSION.SDK_INT >= 26) {
                // Below API 26 this step is skipped, so no notification is posted and the refresh
                // runs as a plain started service.
                startForeground(NotificationId, NotificationHelper.buildWidgetNotification(this, "Refreshing Widgets"))
            }
            // Signal that the refresh has started.
            workScheduler.notifyRefreshStarted()
            // Cancels any earlier refresh, so only the latest request reaches refreshDone.
            subscription?.dispose()
            // Success and error both end in refreshDone, so a failed refresh still notifies the UI
            // and clears the notification.
            subscription = asSingle(refreshFeed(repository,
                settings.getConfig(), prefs, isOperatingLive = true,
                isUpdate = true, quotes = listSummaries(
                    widgetStore.host.dataStore, settings.getConfig())
            ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ -> refreshDone() },
                    { _ -> refreshDone() }
                )
        }

        // The base Service implementation chooses the restart behaviour, normally START_STICKY.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun refreshDone() {
        workScheduler.notifyRefreshUi()
        if (Build.VERSION.SDK_INT >= 26) {
            // STOP_FOREGROUND_REMOVE removes the notification along with the foreground state, but
            // the service itself is not stopped.
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    companion object {
        /**
         * A fixed ID makes repeated starts reuse one notification instead of stacking new ones.
         */
        private const val NotificationId = 75635
    }
}
