/*
 * Starts the full app graph against the local MarketServer and follows ConfigManager's sync. The
 * built-in config is version 447. Launching FirstActivity triggers a sync that stores
 * SyncServerConfigTimeMs and loads version 448. A fresh ConfigManager created within the interval
 * keeps the built-in version.
 */
package app.portfolio

import android.os.Looper
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import co.calderen.stocks.ui.screens.launch.FirstActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MarketServer

/** The server config sync that every screen's resume runs: a newer config from the server replaces the built-in one, and a recent sync is not repeated. */
@RunWith(RobolectricTestRunner::class)
class ConfigSyncTest {
    companion object {
        @JvmStatic @BeforeClass
        fun startServer() {
            MarketServer.startForApp()
        }
    }

    @Test
    fun aNewerServerConfigReplacesTheBuiltInOneOncePerInterval() {
        val koin = GlobalContext.get()
        val settings: AppPreferences = koin.get()
        assertEquals(447, koin.get<ConfigManager>().getConfig().version)
        Robolectric.buildActivity(FirstActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        // The sync completes asynchronously, so the main looper is advanced in 20 ms steps until
        // the sync time is stored or ten seconds pass.
        while (settings.getLongValue(DebugFlag.SyncServerConfigTimeMs) == 0L && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals(448, koin.get<ConfigManager>().getConfig().version)
        // a sync within the interval (60 minutes by default) asks the server nothing
        settings.setString(DebugFlag.ServerConfig, "")
        // The stored server config was just cleared, so this new ConfigManager could report 448
        // only by fetching again; the expected 447 shows that syncConfig(false) made no request.
        val next = ConfigManager(koin.get(), settings, koin.get(), koin.get())
        next.syncConfig(false)
        assertEquals(447, next.getConfig().version)
    }
}
