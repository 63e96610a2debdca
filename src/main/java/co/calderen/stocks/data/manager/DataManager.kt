/*
 * Wraps the device's notification setting and builds simple notifications.
 * hasNotificationPermission asks NotificationManagerCompat whether notifications are enabled for
 * the app.
 */
package co.calderen.stocks.data.manager

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.crash.R

/** The app's access to what the notifications need from the device. */
class DataManager(private val context: Context) {
    fun hasNotificationPermission(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * The builder sits in the companion, so a caller can make a notification without a
     * DataManager. BigTextStyle lets a long body expand past one line, and auto-cancel removes the
     * notification when it is tapped.
     */
    companion object {
        /** A plain notification on [channelId] (the daily portfolio change and its worker's foreground slot); [id] numbers it. */
        fun buildForegroundNotification(context: Context, channelId: String, id: Int, title: String, body: String): Notification =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_swipebars)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .build()
    }
}
