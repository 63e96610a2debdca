/*
 * Handles the system broadcast sent when the app's exact-alarm permission changes by asking the
 * injected ExactAlarmService to reschedule; any other action is ignored.
 */
package co.calderen.stocks.data.shared

import alarms.ExactAlarmService
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppScheduleExactAlarmPermissionChangedReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before a matching broadcast
     * arrives.
     */
    private val exactAlarmService: ExactAlarmService by inject()

    override fun onReceive(context: Context, intent: Intent) {
        println("Portfolio : " + intent.action)
        when (intent.action) {
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                exactAlarmService.reschedule()
            }
        }
    }
}
