/*
 * Creates the notification channels and builds the notifications that are posted on them. On
 * Android O and later each builder targets a channel by id, so createNotificationChannels has to
 * run before anything is posted. Announcement builders use the announce channel, and quote and
 * test builders use one of two quote channels, chosen by alert condition or build type. The widget
 * builder uses the low-importance refresh channel. Channel ids appear both as companion constants
 * and as literals in the creation methods, so both must change together.
 * areQuoteNotificationsEnabled checks the app-wide switch and, on O and later, the importance of
 * both quote channels.
 */
package app.ui.support

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.crash.R
import app.market.AlertCondition
import app.portfolio.PriceAlertMessages
import app.portfolio2.StringProvider
import app.portfolio3.QuoteAlert
import app.support.BuildInfo
import app.ui.util.withTranslucentStatusFlag as pendingIntentFlags
import co.calderen.stocks.ui.screens.home.MainActivity
import co.calderen.stocks.ui.screens.quote_details.ViewActivity

/**
 * Wraps the given context: createNotificationChannels gets the manager through the wrapper, while
 * isChannelEnabled goes through the stored context.
 */
class NotificationHelper(private val context: Context) : ContextWrapper(context) {
    /**
     * Default importance. Lights, vibration and the default notification sound are set on the
     * channel, because on O and later the channel decides these for every notification posted on
     * it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createAnnouncementChannel(manager: NotificationManager) {
        val channel = NotificationChannel(
            "co.calderen.stocks.subscriptions.announce",
            "Announcements",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.lightColor = Color.GREEN
        channel.enableLights(true)
        channel.vibrationPattern = longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000)
        channel.enableVibration(true)
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attributes)
        channel.description = "Enable push notifications for important announcements"
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Creating a channel whose id already exists only updates its name and description.
        // Changes made here to importance, sound or vibration therefore do not reach channels
        // already on a device.
        manager.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createQuoteChannels(manager: NotificationManager) {
        // One channel per alert direction; buildQuoteNotification picks between the same two ids.
        createQuoteChannel(manager, AlertCondition.GreaterThanOrEqual)
        createQuoteChannel(manager, AlertCondition.LessThanOrEqual)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createQuoteChannel(manager: NotificationManager, condition: AlertCondition) {
        val channelId: String
        val channelName: String
        // Any condition other than GreaterThanOrEqual gets the less-than channel. These literals
        // must match QUOTE_CHANNEL_GTE_ID and QUOTE_CHANNEL_LTE_ID.
        if (condition == AlertCondition.GreaterThanOrEqual) {
            channelId = "co.calderen.stocks.subscriptions.quote"
            channelName = "Price Greater Than"
        } else {
            channelId = "co.calderen.stocks.subscriptions.quote.lte"
            channelName = "Price Less Than"
        }

        // High importance, unlike announcements at default and widget refreshing at low.
        val channel = NotificationChannel(
            channelId, channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.lightColor = Color.GREEN
        channel.enableLights(true)
        channel.vibrationPattern = longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000)
        channel.enableVibration(true)
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, attributes)
        channel.description = "Enable push notifications for quote prices"
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createWidgetChannel(manager: NotificationManager) {
        // Low importance with lights off; no sound or vibration is configured for this channel.
        val channel = NotificationChannel(
            WIDGET_REFRESHING_CHANNEL_ID,
            "Widget refreshing",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.enableLights(false)
        channel.description = "Show a refreshing icon when the widget is refreshing"
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager.createNotificationChannel(channel)
    }

    fun createNotificationChannels() {
        // Does nothing below O, where channels do not exist. Every call creates all channels,
        // which is harmless because re-creating an existing id changes no user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Widget
            createWidgetChannel(manager)

            // Quote
            createQuoteChannels(manager)

            // Announcements
            createAnnouncementChannel(manager)
        }
    }

    /**
     * Returns whether notifications are enabled on both quote price channels
     */
    fun areQuoteNotificationsEnabled(): Boolean {
        // Both directions must be enabled: muting only the less-than channel makes this false.
        return isChannelEnabled(QUOTE_CHANNEL_GTE_ID) && isChannelEnabled(QUOTE_CHANNEL_LTE_ID)
    }

    private fun isChannelEnabled(channelId: String): Boolean {
        // The app-wide switch is checked first, so a blocked app reports false even when its
        // channels are on.
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!enabled) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A channel counts as enabled at any importance above none. Below O only the app-wide
            // switch decides.
            val importance = notificationManager.getNotificationChannel(channelId).importance
            importance != NotificationManager.IMPORTANCE_NONE
        } else true
    }

    companion object {
        /**
         * Only this id is public. The two quote ids repeat literals used in createQuoteChannel.
         */
        const val WIDGET_REFRESHING_CHANNEL_ID: String = "co.calderen.stocks.alerts"
        private const val QUOTE_CHANNEL_GTE_ID: String = "co.calderen.stocks.subscriptions.quote"
        private const val QUOTE_CHANNEL_LTE_ID: String = "co.calderen.stocks.subscriptions.quote.lte"
        /**
         * Builds an announcement that opens MainActivity at the given screen, and returns it
         * without posting it.
         */
        fun buildAnnouncementNotification(
            applicationContext: Context,
            title: String,
            content: String,
            screen: String,
            requestCode: Int,
        ): Notification {
            // With FLAG_UPDATE_CURRENT, a pending intent whose request code and intent match an
            // existing one reuses that entry and replaces its extras. Notifications that must keep
            // separate targets therefore need distinct request codes.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT
            // Intent for main views
            val intent: Intent = MainActivity.createIntent(applicationContext, screen)
            val pending = PendingIntent.getActivity(
                applicationContext, requestCode, intent, flags.pendingIntentFlags()
            )

            // This channel id must match the one created in createAnnouncementChannel.
            val notification: Notification = NotificationCompat
                .Builder(applicationContext, "co.calderen.stocks.subscriptions.announce")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setContentText(content)
                .setContentTitle(title)
                .setVibrate(longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_swipebars)
                .setLights(Color.GREEN, 1000, 500)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .apply {
                    // Below O no channel carries a sound, so it is set on the notification; on O
                    // and later the channel's sound applies instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    }
                }
                .build()

            return notification
        }

        /**
         * An announcement whose tap opens its url in the browser, or the app where it has none.
         */
        fun showContentNotification(
            applicationContext: Context,
            title: String,
            content: String,
            url: String?,
            requestCode: Int,
        ): Notification = buildAnnouncementNotification(applicationContext, title, content, "", requestCode).apply {
            // A null or blank url keeps the MainActivity intent built with an empty screen.
            // Otherwise tapping opens the url through ACTION_VIEW, under the same request code.
            if (!url.isNullOrBlank()) {
                contentIntent = PendingIntent.getActivity(
                    applicationContext, requestCode, Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    PendingIntent.FLAG_UPDATE_CURRENT.pendingIntentFlags()
                )
            }
        }

        fun buildQuoteNotification(
            applicationContext: Context,
            resources: StringProvider,
            quote: QuoteAlert, requestCode: Int,
        ): Notification {
            // Tapping opens ViewActivity for the alert's symbol.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT
            // Intent to open the quote
            val intent: Intent = ViewActivity
                .createIntentForSymbol(applicationContext, quote.symbol)

            val pending = PendingIntent.getActivity(
                applicationContext, requestCode,
                intent, flags.pendingIntentFlags()
            )

            // Title and message come from PriceAlertMessages, resolved through the given string
            // provider.
            val title: String = PriceAlertMessages.getAlertTitle(quote, resources)
            val message: String = PriceAlertMessages.buildMessage(quote, resources)
            @DrawableRes val drawable: Int
            val channelId: String
            // The alert direction picks both channel and icon. GreaterThanOrEqual gives the GTE
            // channel with the trending-up icon; any other condition gives the LTE channel with
            // the trending-down icon.
            if (quote.condition == AlertCondition.GreaterThanOrEqual) {
                channelId = QUOTE_CHANNEL_GTE_ID
                drawable = R.drawable.ic_trending_up
            } else {
                channelId = QUOTE_CHANNEL_LTE_ID
                drawable = R.drawable.ic_trending_down
            }

            val notification: Notification = NotificationCompat
                .Builder(applicationContext, channelId)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setContentText(message)
                .setContentTitle(title)
                .setVibrate(longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(drawable)
                .setLights(Color.GREEN, 1000, 500)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .apply {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    }
                }
                .build()

            return notification
        }

        fun buildTestNotification(
            applicationContext: Context,
        ): Notification {
            // No content intent is set on this notification.
            val title: String = "Test notification received"
            val message: String = "Your phone can receive notifications successfully!"

            @DrawableRes val drawable: Int
            val channel: String
            // Debug builds use the GTE channel and up icon, and other builds use the LTE channel
            // and down icon, so the quote channel under test depends on the build type.
            if (BuildInfo.isDebugBuild) {
                drawable = R.drawable.ic_trending_up
                channel = QUOTE_CHANNEL_GTE_ID
            } else {
                drawable = R.drawable.ic_trending_down
                channel = QUOTE_CHANNEL_LTE_ID
            }

            val notification: Notification = NotificationCompat
                .Builder(applicationContext, channel)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentTitle(title)
                .setVibrate(longArrayOf(0, 400, 800, 600, 800, 800, 800, 1000))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(drawable)
                .setLights(Color.GREEN, 1000, 500)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .apply {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    }
                }
                .build()

            return notification
        }

        fun buildWidgetNotification(
            applicationContext: Context,
            contentText: String
        ): Notification {
            // The notification is ongoing, so the user cannot swipe it away, and whoever posts it
            // must cancel it. It has no sound or priority settings of its own and relies on the
            // low-importance widget channel.
            val result: Notification = NotificationCompat
                .Builder(applicationContext, WIDGET_REFRESHING_CHANNEL_ID)
                .setContentTitle(applicationContext.getString(R.string.working_hard))
                .setContentText(contentText)
                .setOngoing(true)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setTicker(contentText)
                .build()
            return result
        }
    }
}
