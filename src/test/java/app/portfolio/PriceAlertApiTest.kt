/*
 * Sends PriceAlertApi's update, test and delete requests through a MarketSession to the local
 * MarketServer and checks that the server's state follows them. The data source is a minimal
 * MarketDataSource subclass, and any use of appComponent throws. The calls depend on their order:
 * the test push succeeds only while the stored alert exists, and deleting it makes the same push
 * fail.
 */
package app.portfolio

import app.alerts.StringResolver
import app.di.FeatureFlag
import app.di.Money
import app.di.RemoteConfig
import app.market.AppComponent
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.prefs.PreferencesStore
import app.sync.quote.QuoteBackends
import co.calderen.shared.data.remote.response.UpdatePriceAlertBody
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.MarketServer

/** The price alert requests against the stand-in: an alert is stored, its test push found and it is deleted; an unknown symbol is refused. */
@RunWith(RobolectricTestRunner::class)
class PriceAlertApiTest {
    companion object {
        /**
         * Shared by all tests in the class and shut down once by stop after the last one.
         */
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        // Integer flags are zero and long flags use their declared default; only the base URL is
        // pointed at the server.
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = flag.defaultValue as? Long ?: 0L
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.API_BASE_URL) server.url else flag.defaultValue as? String ?: ""
    }
    private lateinit var session: MarketSession

    // The answers are observed on the main scheduler, which posts to a main looper that this test does not run.
    @Before
    fun setUp() {
        overrideSchedulers(main = ::createTrampolineScheduler)
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val api = RemoteDataSource(config, client, client, AppLogger())
        val settings = PreferencesStore()
        val backends = QuoteBackends(config, api, AppLogger())
        val source = object : MarketDataSource(ConfigManager(config, settings, AppLogger(), backends), DataHolder(null), StringResolver(context), AppLogger(), settings, PortfolioStateHolder(settings, AppLogger())) {
            // Any path that reaches for the app component throws and fails the test.
            override val appComponent: AppComponent get() = throw UnsupportedOperationException()
            // Asset names pass through unchanged, and no currency conversion is offered.
            override fun resolveLocalized(assetName: String) = assetName
            override fun createCurrencySource(targetCurrency: String, symbol: String): Money? = null
            // Quote updates are dropped.
            override fun updateQuote(symbol: String, exchange: String, volume: Money, timeMs: Long) {}
        }
        session = MarketSession(StringResolver(context), config, settings, source, AppLogger(), api, backends)
    }

    @After
    fun tearDown() {
        overrideSchedulers()
    }

    @Test
    fun anAlertIsStoredTestedAndDeleted() {
        // Stores alert-1 for device-1 at 450.0 with condition code 1; blockingGet rethrows any
        // request error, which fails the test.
        PriceAlertApi.updateAlert(session, UpdatePriceAlertBody("MSFT", "alert-1", "device-1", 450.0, 1)).blockingGet()
        // Succeeds only because the preceding call stored an alert for device-1.
        PriceAlertApi.testAlert(session, "device-1").blockingGet()
        PriceAlertApi.deleteAlert(session, "alert-1").blockingGet()
        // once deleted, the server has no alert left for the device's test push
        assertTrue(runCatching { PriceAlertApi.testAlert(session, "device-1").blockingGet() }.isFailure)
        // The server refuses the update for the unknown symbol NOPE, so blockingGet throws and the
        // result is a failure.
        assertTrue(runCatching { PriceAlertApi.updateAlert(session, UpdatePriceAlertBody("NOPE", "alert-2", "device-1", 1.0, 1)).blockingGet() }.isFailure)
    }
}
