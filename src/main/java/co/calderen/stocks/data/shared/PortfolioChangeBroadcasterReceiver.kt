/*
 * Handles an incoming alarm broadcast by queuing a one-time PortfolioChangePushAlertWorker through
 * WorkManager and then setting the next exact alarm; the intent's contents are never read.
 */
package co.calderen.stocks.data.shared

import alarms.ExactAlarmService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import co.calderen.stocks.data.workers.PortfolioChangePushAlertWorker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PortfolioChangeBroadcasterReceiver : BroadcastReceiver(), KoinComponent {
    private val exactAlarmService: ExactAlarmService by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Asks for expedited execution; if the app's expedited quota is used up, WorkManager runs
        // it as regular work instead of rejecting it.
        val myWorkRequest = OneTimeWorkRequestBuilder<PortfolioChangePushAlertWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
        WorkManager.getInstance(context).enqueue(myWorkRequest)
        // The exact alarm rings once: the next day's is set as it rings.
        exactAlarmService.reschedule()
    }
}
