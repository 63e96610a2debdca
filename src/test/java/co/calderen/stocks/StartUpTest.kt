/*
 * Checks what the Application's onCreate leaves behind. The Application is a StocksApp and Koin is
 * started. The CursorWindow size is raised to 2 MiB, notification channels exist, a current app
 * version is stored, and the unique alert work is scheduled.
 */
package co.calderen.stocks

import android.app.NotificationManager
import android.content.Context
import android.database.CursorWindow
import androidx.work.WorkManager
import app.prefs.LegacyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H1: Robolectric creates the manifest's Application, whose onCreate runs to its end and schedules the alert work. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            standin.MarketServer.startForApp()
        }
    }

    @Test
    fun applicationStartsKoinEnlargesCursorWindowCreatesChannelsAndStoresTheVersion() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is StocksApp)
        val koin = GlobalContext.get()
        // sCursorWindowSize is a private static of the platform CursorWindow, read by reflection.
        // 2 * 1024 * 1024 holds only if startup raised it.
        val field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize").apply { isAccessible = true }
        assertEquals(2 * 1024 * 1024, field.get(null))
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(notifications.notificationChannels.isNotEmpty())
        // !! fails the test when no version is stored. A stored version must be at least 0.
        assertTrue(koin.get<LegacyPrefs>().getCurrentAppVersion()!! >= 0)
        // The unique work name is the one the app schedules its alerts under.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("MSP-Alerts-Worker").get().isNotEmpty())
    }
}
