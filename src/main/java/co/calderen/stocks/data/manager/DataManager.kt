package co.calderen.stocks.data.manager

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's access to what the notifications need from the device. */
class DataManager(private val context: Context) {
    fun hasNotificationPermission(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
