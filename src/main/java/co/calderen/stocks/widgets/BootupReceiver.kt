/*
 * Restores scheduled background work after the device boots. On ACTION_BOOT_COMPLETED it schedules
 * both the periodic widget refresh and the alerts refresh with the same policy. Other actions are
 * ignored, and a null action returns at once.
 */
package co.calderen.stocks.widgets

import alerts.scheduleAlertsRefresh
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import app.util.KoinComponent
import org.koin.core.component.inject
import app.portfolio.BaseAlertManager as AlertService
import app.ui.support.WidgetRefresher

class BootupReceiver : BroadcastReceiver(), KoinComponent {
    private val prefs: AlertService by inject()
    private val workScheduler: WidgetRefresher by inject()

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action ?: return) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // KEEP leaves already-scheduled periodic work in place rather than replacing it,
                // so a repeated boot broadcast does not reset existing schedules.
                val policy = ExistingPeriodicWorkPolicy.KEEP
                workScheduler.schedulePeriodicRefresh(policy)
                scheduleAlertsRefresh(prefs, policy, atBootup = true)
            }
        }
    }
}
