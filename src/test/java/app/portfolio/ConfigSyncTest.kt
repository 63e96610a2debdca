package app.portfolio

import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.portfolio2.DebugFlag
import app.prefs.PreferencesStore
import app.sync.quote.QuoteBackends
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.MarketServer

/** The server config sync: a newer config from the server replaces the built-in one, and a recent sync is not repeated. */
@RunWith(RobolectricTestRunner::class)
class ConfigSyncTest {
    companion object {
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 60
        override fun getLong(flag: FeatureFlag) = flag.defaultValue as? Long ?: 0L
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.API_BASE_URL) server.url else flag.defaultValue as? String ?: ""
    }
    private val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
    private val backends = QuoteBackends(config, RemoteDataSource(config, client, client, AppLogger()), AppLogger())
    private val settings = PreferencesStore()

    // The answers are observed on the main scheduler, which posts to a main looper that this test does not run.
    @Before
    fun setUp() {
        overrideSchedulers(main = ::createTrampolineScheduler)
    }

    @After
    fun tearDown() {
        overrideSchedulers()
    }

    @Test
    fun aNewerServerConfigReplacesTheBuiltInOneOncePerInterval() {
        val manager = ConfigManager(config, settings, AppLogger(), backends)
        assertEquals(447, manager.getConfig().version)
        manager.syncConfig(false)
        val deadline = System.currentTimeMillis() + 10_000
        while (settings.getLongValue(DebugFlag.SyncServerConfigTimeMs) == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(448, manager.getConfig().version)
        // a sync within the interval (60 minutes here) asks the server nothing
        settings.setString(DebugFlag.ServerConfig, "")
        val next = ConfigManager(config, settings, AppLogger(), backends)
        next.syncConfig(false)
        assertEquals(447, next.getConfig().version)
    }
}
