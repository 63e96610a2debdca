/*
 * Feeds data payloads to AppMessagingService the way the push host does, creating a new service
 * for each payload. It reads the posted notifications from the NotificationManager shadow. The
 * first test sends announcements, a payload missing its content, and priceAlerts with and without
 * a stored alert, and checks the titles and the alert's state. The second test sends each
 * notification's content intent and splits the started activities by action.
 */
package co.calderen.stocks.data.manager

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio.BaseAlertManager
import co.calderen.stocks.ui.screens.home.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A4: push payloads that the host hands to the app's messaging service, on the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        // The RemoteMessage is built from a Bundle whose string extras become its data entries.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    private fun titles(): List<String?> {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Titles are read from the extras that NotificationCompat fills.
        return shadowOf(manager).allNotifications.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }
    }

    @Test
    fun announcementsTestsAndTriggeredAlertsBecomeNotifications() {
        push("title" to "Markets close early", "content" to "Friday at 1 pm")
        // A payload without its content is dropped.
        push("title" to "Half a message")
        // A priceAlert with no subscription id posts the test notification.
        push("priceAlert" to """{"condition":100}""")
        // Sorting makes the check independent of posting order. The payload without content adds
        // nothing.
        assertEquals(listOf("Markets close early", "Test notification received"), titles().sortedBy { it })

        val alerts = GlobalContext.get().get<BaseAlertManager>().database.host.dataStore.preferences
        // The stored alert fires at or above 150.
        alerts.insert("alert-1", "AAPL", Money(150), null, AlertCondition.GreaterThanOrEqual, AlertState.Enabled, emptyList(), "token-0", "")
        // 151.2 is at least 150, so this payload posts a third notification and disables the
        // stored alert.
        push("priceAlert" to """{"subscriptionId":"alert-1","symbol":"AAPL","amount":151.2,"condition":1}""")
        assertEquals(3, titles().size)
        assertEquals(AlertState.TriggeredAndDisabled, alerts.queryById("alert-1").executeAsOne().state)
    }

    @Test
    fun anAnnouncementsTapOpensItsUrlAndOneWithoutAUrlOpensTheApp() {
        push("title" to "Markets close early", "content" to "Friday at 1 pm")
        push("title" to "New in the app", "content" to "Read more", "url" to "https://example.com/news")
        val app = RuntimeEnvironment.getApplication()
        // Each PendingIntent is sent and the activity it started is read at once, because
        // nextStartedActivity removes what it returns.
        val (opened, plain) = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.contentIntent.send(); shadowOf(app).nextStartedActivity }.partition { it.action == Intent.ACTION_VIEW }
                .let { (views, others) -> views.single() to others.single() }
        // The announcement without a url opens MainActivity, and the one with a url opens a view
        // of that url.
        assertEquals(MainActivity::class.java.name, plain.component!!.className)
        assertEquals("https://example.com/news", opened.dataString)
    }
}
