/*
 * Startup wiring for the stocks app: onCreate declares the dependency module, then installs crash
 * filtering, logging and an RxJava error handler, registers observers on the process lifecycle and
 * schedules background work. All injected properties are lazy, so their order of first use follows
 * onCreate's steps. The app observes its own process lifecycle, so onResume and onPause send
 * session analytics. A stored app version decides whether existing periodic work is kept or
 * replaced.
 */
package co.calderen.stocks

import alerts.subscribeAlerts
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.CursorWindow
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingPeriodicWorkPolicy
import app.chart.bind.installLogger
import co.calderen.stocks.data.manager.firebase.FirebaseServerSyncManager
import co.calderen.stocks.ui.screens.home.PaymentsManager
import app.portfolio.AnalyticsEvent
import app.portfolio.BaseAlertManager
import app.portfolio.ConflictResolution
import app.portfolio.Tracker
import app.crash.ApplicationSetup
import app.crash.BroadcastExceptionFilter
import di.declareSingleton
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import logging.AppLogger
import logs.LoggerFactory
import modules.Modules
import app.util.KoinComponent
import org.koin.core.component.inject
import app.prefs.LegacyPrefs
import reporting.CrashReport
import app.ui.support.NotificationHelper
import app.ui.support.WidgetRefresher
import util.appVersionCode

open class StocksApp : Application(), DefaultLifecycleObserver, KoinComponent {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Each injected property resolves on its first read, so none may be read before the module
     * declaration in onCreate.
     */
    val workManager by inject<BaseAlertManager>()

    val processLifecycle by inject<Lifecycle>()

    val analytics by inject<Tracker>()

    val appSettings by inject<AppLogger>()

    val billingStore by inject<NotificationHelper>()

    val paymentsManager by inject<PaymentsManager>()

    val stockDatabase by inject<LegacyPrefs>()

    val firebaseServerSyncManager by inject<FirebaseServerSyncManager>()

    val syncScheduler by inject<WidgetRefresher>()

    override fun onCreate() {
        super<Application>.onCreate()

        // Must come before every read of an injected property below; enlargeCursorWindow's
        // argument is the first such read.
        Modules.createModule(this).declareSingleton()

        ApplicationSetup.setUp(this)

        enlargeCursorWindow(appSettings)

        // The filter wraps the existing handler only when one is set; if none is set, no default
        // handler is installed here.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(BroadcastExceptionFilter(previousHandler))
        }

        LoggerFactory.bound().installLogger(appSettings)

        // Undeliverable errors are not reported; reading appSettings forces the lazy logger to
        // resolve.
        RxJavaPlugins.setErrorHandler { error ->
            if (error !is UndeliverableException) {
                CrashReport(error)
            }
            // makes sure the logger is resolved
            appSettings
        }

        // The sync manager, payments manager and this app all receive process-level events, in the
        // order they are added.
        processLifecycle.also { lifecycle ->
            lifecycle.addObserver(firebaseServerSyncManager)
            lifecycle.addObserver(paymentsManager)
            lifecycle.addObserver(this@StocksApp)
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        billingStore.createNotificationChannels()

        syncScheduler.notifyRefreshUi()

        // A null stored version counts as a change, so a first launch takes the same path as an
        // upgrade.
        val lastVersion = stockDatabase.getCurrentAppVersion()
        val actualVersion = appVersionCode(this, appSettings)

        val newPeriodicPolicy: ExistingPeriodicWorkPolicy
        val workerPolicy: ConflictResolution

        // Example: stored 41 and actual 42 stores 42 and uses CANCEL_AND_REENQUEUE with Replace;
        // stored 42 and actual 42 uses KEEP with Keep, leaving queued work untouched.
        if (lastVersion == null || actualVersion != lastVersion) {
            stockDatabase.setCurrentAppVersion(actualVersion)

            newPeriodicPolicy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
            workerPolicy = ConflictResolution.Replace
        } else {
            newPeriodicPolicy = ExistingPeriodicWorkPolicy.KEEP
            workerPolicy = ConflictResolution.Keep
        }

        syncScheduler.schedulePeriodicRefresh(newPeriodicPolicy)
        workManager.registerBackgroundWorkers(workerPolicy)

        subscribeAlerts(workManager)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Pairs with the Session click in onResume, so each foreground visit logs a start and an
        // end.
        analytics.trackWithParams(AnalyticsEvent.Session, emptyArray(), " end")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        analytics.trackClick(AnalyticsEvent.Session)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object {
        /**
         * Sets the private static CursorWindow size by reflection on API 28 and up, to 2 * 1024 *
         * 1024 = 2097152 bytes. runCatching discards any failure, so the default size then stays.
         */
        fun enlargeCursorWindow(appSettings: AppLogger) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                runCatching {
                    @SuppressLint("DiscouragedPrivateApi")
                    val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
                    field.isAccessible = true
                    field.set(null, 2 * 1024 * 1024) //the 2MB is the new size
                }
            }
        }
    }
}
