package app.sync.quote

import android.content.SharedPreferences
import app.alerts.PortfolioSyncer
import app.alerts.StringResolver
import app.chart.ChartRequestFactory
import app.chart.dateEndInMs
import app.chart.dateStartInMs
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.portfolio.ConfigManager
import app.portfolio.DataHolder
import app.portfolio.MspConfigFactory
import app.portfolio.PortfolioStateHolder
import app.portfolio4.EmptyTransaction
import app.portfolio6.ChartInterval
import app.portfolio6.ChartRange
import app.portfolio6.PriceBarBuilder
import app.prefs.LegacyPrefs
import app.prefs.PreferencesStore
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.MarketServer

/** The batched quote refreshes (the own server's and the YM source): the quotes asked for get the stored price; an unknown symbol gets none; the YM chart keeps to the range asked for. */
@RunWith(RobolectricTestRunner::class)
class QuoteRefreshTest {
    companion object {
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 50
        override fun getLong(flag: FeatureFlag) = flag.defaultValue as? Long ?: 0L
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.API_BASE_URL) server.url else flag.defaultValue as? String ?: ""
    }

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
    fun theServersQuotesFillTheQuotesAskedFor() {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val backends = QuoteBackends(config, RemoteDataSource(config, client, client, AppLogger()), AppLogger())
        val settings = PreferencesStore()
        val source = PortfolioSyncer(ConfigManager(config, settings, AppLogger(), backends), DataHolder(null), StringResolver(context), AppLogger(),
            LegacyPrefs(context, config, context.getSharedPreferences("legacy", 0)), settings, PortfolioStateHolder(settings, AppLogger()))
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val unknown = EmptyTransaction("", "NOPE", false)
        backends.mspSource.refresh(envelope, false, listOf(msft, unknown)).toList().blockingGet()
            .forEach { (fetcher, answer) -> fetcher.applyResults(source, envelope, answer) }
        assertEquals(412.6, msft.price!!.toDouble(), 1e-9)
        assertEquals("Microsoft Corporation", msft.name)
        assertNull(unknown.price)
    }

    @Test
    fun theYmQuotesFillTheQuotesAskedFor() {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val backends = QuoteBackends(config, RemoteDataSource(config, client, client, AppLogger()), AppLogger())
        val settings = PreferencesStore()
        val source = PortfolioSyncer(ConfigManager(config, settings, AppLogger(), backends), DataHolder(null), StringResolver(context), AppLogger(),
            LegacyPrefs(context, config, context.getSharedPreferences("legacy", 0)), settings, PortfolioStateHolder(settings, AppLogger()))
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val unknown = EmptyTransaction("", "NOPE", false)
        backends.ymSource.refresh(envelope, false, listOf(msft, unknown)).toList().blockingGet()
            .forEach { (fetcher, answer) -> fetcher.applyResults(source, envelope, answer) }
        assertEquals(412.6, msft.price!!.toDouble(), 1e-9)
        assertNull(unknown.price)
    }

    @Test
    fun theYmChartKeepsTheRangeAskedFor() {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val backends = QuoteBackends(config, RemoteDataSource(config, client, client, AppLogger()), AppLogger())
        val settings = PreferencesStore()
        val source = PortfolioSyncer(ConfigManager(config, settings, AppLogger(), backends), DataHolder(null), StringResolver(context), AppLogger(),
            LegacyPrefs(context, config, context.getSharedPreferences("legacy", 0)), settings, PortfolioStateHolder(settings, AppLogger()))
        val envelope = MspConfigFactory.INSTANCE.buildConfig()
        val msft = EmptyTransaction("", "msft", false)
        val request = ChartRequestFactory.create(msft, envelope, ChartRange.ONE_YEAR, ChartInterval.ONE_DAY)
        val times = backends.yahooProvider.refreshChart(envelope, source, PriceBarBuilder(request), msft, request, null).blockingGet().data!!.timestamps
        assertTrue(times.isNotEmpty())
        assertTrue(times.all { it in request.dateStartInMs..request.dateEndInMs })
        assertEquals(times.sorted(), times)
    }
}
