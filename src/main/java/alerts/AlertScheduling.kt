package alerts

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.portfolio.BaseAlertManager
import app.portfolio.ConflictResolution
import co.calderen.stocks.data.workers.AlertRefreshWorker
import com.squareup.sqldelight.Query
import java.util.concurrent.TimeUnit

/**
 * Enqueues the periodic alert refresh under the "MSP-Alerts-Worker" name and tag, which
 * AlertRefreshWorker cancels once no alert symbols remain. The policy decides whether a queued
 * schedule is kept or replaced; after a boot or a reset the first run waits one full period.
 */
fun scheduleAlertsRefresh(alertManager: BaseAlertManager, policy: ExistingPeriodicWorkPolicy, atBootup: Boolean) {
    val context: Context = alertManager.getKoin().get()
    val request = PeriodicWorkRequest.Builder(AlertRefreshWorker::class.java, 15, TimeUnit.MINUTES)
        .addTag("MSP-Alerts-Worker")
    if (atBootup) {
        request.setInitialDelay(15, TimeUnit.MINUTES)
    }
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("MSP-Alerts-Worker", policy, request.build())
}

/**
 * Follows the enabled alerts: whenever their symbols change and some remain, the refresh work is
 * registered again (a schedule already queued is kept).
 */
fun subscribeAlerts(alertManager: BaseAlertManager) {
    val symbols = alertManager.database.host.dataStore.preferences.activeDistinctSymbols()
    symbols.addListener(object : Query.Listener {
        override fun queryResultsChanged() {
            if (symbols.executeAsList().isNotEmpty()) {
                alertManager.registerBackgroundWorkers(ConflictResolution.Keep)
            }
        }
    })
}
