package app.alerts

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.logging.AppLogger
import app.portfolio.BaseAlertManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Numbers the push notifications: each gets its own request code and notification id, so a new
 * one neither replaces an earlier one nor takes over its pending intent.
 */
object AlertNotificationHandler {
    private val lastId = AtomicInteger()

    fun getPendingIntent(context: Context): Int = lastId.incrementAndGet()
}

/**
 * Posts a push notification under a new id.
 */
fun showNotification(alertManager: BaseAlertManager, notification: Notification) {
    val context: Context = alertManager.getKoin().get()
    NotificationManagerCompat.from(context).notify(AlertNotificationHandler.getPendingIntent(context), notification)
}

/**
 * Handles a price alert that the server reports as triggered: the stored alert is notified, marked
 * triggered and deleted on the server. An alert that is not stored here is only logged.
 */
fun dispatchAlert(alertManager: BaseAlertManager, logger: AppLogger, subscriptionId: String) {
    val alert = alertManager.database.host.dataStore.preferences.queryById(subscriptionId).executeAsOneOrNull()
    if (alert == null) {
        logger.warn("No local alert for subscriptionId $subscriptionId")
        return
    }
    alertManager.handleAlert(alert)
}
