/*
 * Posts a triggered QuoteAlert as a notification and keeps the alert refresh in WorkManager.
 * notifyAlert builds it through NotificationHelper with the settings inherited from
 * BaseAlertManager. registerBackgroundWorkers picks a periodic policy, schedules through
 * scheduleAlertsRefresh and may queue one immediate run.
 */
package managers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import alerts.scheduleAlertsRefresh
import app.alerts.AlertNotificationHandler
import app.portfolio.BaseAlertManager
import app.portfolio.ConflictResolution
import app.portfolio3.QuoteAlert
import app.ui.support.NotificationHelper
import co.calderen.stocks.data.workers.AlertRefreshWorker

/**
 * The app's alert manager: posts a triggered alert as a price notification that opens the quote,
 * and keeps the periodic alert refresh scheduled.
 */
class AlertManager(private val context: Context) : BaseAlertManager() {

    override fun notifyAlert(alert: QuoteAlert) {
        // The same value from AlertNotificationHandler goes into the notification and is its id,
        // so posting with an equal value replaces the shown notification instead of adding one.
        val id = AlertNotificationHandler.getPendingIntent(context)
        val notification = NotificationHelper.buildQuoteNotification(context, settings, alert, id)
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    /**
     * Replace starts the schedule anew, Keep leaves a queued schedule in place; forceExecution also
     * runs one refresh now.
     */
    override fun registerBackgroundWorkers(conflictResolution: ConflictResolution, forceExecution: Boolean) {
        // Any ConflictResolution other than Replace falls to KEEP.
        val policy = if (conflictResolution == ConflictResolution.Replace) {
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
        } else {
            ExistingPeriodicWorkPolicy.KEEP
        }
        scheduleAlertsRefresh(this, policy, false)
        if (forceExecution) {
            // A plain enqueue is not unique work, so each forced call queues one more run beside
            // the periodic one.
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequest.Builder(AlertRefreshWorker::class.java).addTag("MSP-Alerts-Worker").build()
            )
        }
    }
}
