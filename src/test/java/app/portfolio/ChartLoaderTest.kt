/*
 * Runs ChartLoader.loadChartWithFallback end to end over HTTP against a local MarketServer, using
 * the same object graph the app builds. RemoteConfig points API_BASE_URL at the server.
 * RemoteDataSource and QuoteBackends issue the requests, and PortfolioSyncer plus MarketSession
 * supply the quote source. Before each test, Reaktive's main scheduler is replaced by a trampoline
 * so that blockingGet returns on the test thread; it is reset afterwards.
 */
package app.portfolio

import android.content.SharedPreferences
import app.alerts.PortfolioSyncer
import app.alerts.StringResolver
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.portfolio4.EmptyTransaction
import app.portfolio6.ChartRange
import app.prefs.LegacyPrefs
import app.prefs.PreferencesStore
import app.sync.quote.QuoteBackends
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

/** A quote's chart for a range (the full-screen and embedded quote charts load through it): the bars of the stand-in's history, none for an unknown symbol. */
@RunWith(RobolectricTestRunner::class)
class ChartLoaderTest {
    companion object {
        /**
         * One server serves every test in the class and is stopped once, after all of them.
         */
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        // Every integer flag reads as 50 here, whereas the other network tests return 0.
        override fun getInt(flag: FeatureFlag) = 50
        override fun getLong(flag: FeatureFlag) = flag.defaultValue as? Long ?: 0L
        // Only API_BASE_URL is redirected to the server; other string flags fall back to their
        // declared default or to an empty string.
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.API_BASE_URL) server.url else flag.defaultValue as? String ?: ""
    }

    @Before
    fun setUp() {
        // Results are observed on the main scheduler, and nothing here runs the main looper, so
        // without the trampoline the answer would not arrive for blockingGet.
        overrideSchedulers(main = ::createTrampolineScheduler)
    }

    @After
    fun tearDown() {
        // Restores the default schedulers so the override does not leak into other test classes.
        overrideSchedulers()
    }

    @Test
    fun aQuotesChartHasTheBarsOfItsRangeAndAnUnknownSymbolNone() {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val remote = RemoteDataSource(config, client, client, AppLogger())
        val backends = QuoteBackends(config, remote, AppLogger())
        val settings = PreferencesStore()
        val configs = ConfigManager(config, settings, AppLogger(), backends)
        val source = PortfolioSyncer(configs, DataHolder(null), StringResolver(context), AppLogger(),
            LegacyPrefs(context, config, context.getSharedPreferences("legacy", 0)), settings, PortfolioStateHolder(settings, AppLogger()))
        val session = MarketSession(StringResolver(context), config, settings, source, AppLogger(), remote, backends)
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        // 32 days of milliseconds is one more than the longest month, which leaves slack so the
        // range check below is not tripped by month length.
        val monthAgo = System.currentTimeMillis() - 32 * 86_400_000L

        // The symbol is passed in lower case as "msft", and the request still has to return more
        // than one bar.
        val bars = ChartLoader.loadChartWithFallback(session, envelope, source, EmptyTransaction("", "msft", false), true, range = ChartRange.ONE_MONTH)
            .blockingGet().bars
        assertTrue(bars.size > 1)
        assertTrue(bars.all { it.dateMs >= monthAgo })

        // An unknown symbol may either fail or return an empty chart; runCatching folds both
        // outcomes into an empty bar list for the assertion.
        val unknown = runCatching {
            ChartLoader.loadChartWithFallback(session, envelope, source, EmptyTransaction("", "NOPE", false), true, range = ChartRange.ONE_MONTH).blockingGet()
        }
        assertTrue(unknown.getOrNull()?.bars.orEmpty().isEmpty())
    }
}
