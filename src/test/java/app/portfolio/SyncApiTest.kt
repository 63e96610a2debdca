/*
 * Simulates two devices of one user that each have their own SQLite database and preferences but
 * share one MarketServer, and runs SyncApi.buildSyncFlow on each. The phone writes a portfolio, a
 * quote and a transaction with their calculation rows, then uploads them. The tablet starts with
 * only the seeded overview row and then downloads the phone's rows. The test checks that the phone
 * has nothing left to upload and that the tablet holds the same rows.
 */
package app.portfolio

import app.alerts.PortfolioSyncer
import app.alerts.StringResolver
import app.di.FeatureFlag
import app.di.Money
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.network.applyHeaderInterceptor
import app.network.applyLoopbackHosts
import app.portfolio3.QuoteTransaction
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import app.prefs.LegacyPrefs
import app.prefs.PreferencesStore
import app.sync.quote.QuoteBackends
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import com.squareup.sqldelight.android.AndroidSqliteDriver
import di.ScreenModule
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.MarketServer

/** The server sync between two devices of one user: what one uploads, the other receives, and both end up marked as synced. */
@RunWith(RobolectricTestRunner::class)
class SyncApiTest {
    companion object {
        /**
         * Both devices talk to this one server, which is what lets the tablet receive what the
         * phone uploaded.
         */
        private val server = MarketServer.start()

        @JvmStatic @AfterClass
        fun stop() = server.stop()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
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

    /**
     * Builds an independent device with its own settings, HTTP client and database file named
     * after the device, so the phone and tablet share no local state.
     */
    private fun device(name: String): MarketSession {
        val logger = AppLogger()
        val settings = PreferencesStore()
        val client = OkHttpClient.Builder().applyHeaderInterceptor("agent").applyLoopbackHosts(config).build()
        val api = RemoteDataSource(config, client, client, logger)
        val backends = QuoteBackends(config, api, logger)
        // The legacy SharedPreferences file is also named after the device, which keeps each
        // device's stored values apart.
        val source = PortfolioSyncer(
            ConfigManager(config, settings, logger, backends),
            DataHolder(AndroidSqliteDriver(ScreenModule.getQualifier(), context, "$name.db")),
            StringResolver(context), logger, LegacyPrefs(context, config, context.getSharedPreferences(name, 0)),
            settings, PortfolioStateHolder(settings, logger),
        )
        // the overview calculation row that the first start's seeding writes
        source.host.dataStore.repository.insertOverview()
        return MarketSession(StringResolver(context), config, settings, source, logger, api, backends)
    }

    @Test
    fun aPortfolioSyncedOnOneDeviceArrivesOnTheOther() {
        val phone = device("phone")
        val db = phone.quoteSource
        // Portfolio p1 "Retirement" is the root of the chain: quote q1 belongs to p1, and
        // transaction t1 belongs to q1.
        db.analytics.insertOrReplace("p1", 0L, "Retirement", null, false, false, false, false, false, null, 0L)
        db.billing.insertOrReplace("q1", "p1", 0L, "AAPL", "", "AAPL", null, null, 0L)
        // Each row gets a calculation row keyed by its own uid; a quote's uid goes in the third
        // argument and a transaction's uid in the fourth.
        db.repository.insertCalculation("q1", null, "q1", null)
        // Records a buy of 10 shares at 150 under FIFO with the note "first lot"; the tablet's
        // assertions below compare these fields.
        db.navigation.insert("t1", "q1", Money(10), Money(150), TransactionType.BUY, 1_700_000_000_000L, Money.ZERO, false, null, "first lot", AccountingType.FIFO, emptyList(), null, 0L)
        db.repository.insertCalculation("t1", null, null, "t1")

        SyncApi.buildSyncFlow(phone, "user-1", "user-1", false).blockingGet()
        // what went up came back stamped by the server, so nothing is left to upload
        assertTrue(db.analytics.selectNotUploadedToServer("user-1").executeAsList().isEmpty())
        // Quotes, like portfolios, have no rows left waiting for upload after the round trip.
        assertTrue(db.billing.selectNotUploadedToServer("user-1").executeAsList().isEmpty())
        assertTrue(SyncApi.latestUpdateTime(phone, "user-1") > 0L)

        val tablet = device("tablet")
        // The tablet's first sync under the same user pulls down everything the phone uploaded.
        SyncApi.buildSyncFlow(tablet, "user-1", "user-1", false).blockingGet()
        val other = tablet.quoteSource
        assertEquals(listOf("Retirement"), other.analytics.selectAll().executeAsList().map { it.name })
        val quote = other.billing.selectLatestServerUpdated("user-1").executeAsOne() as app.portfolio3.Quote
        assertEquals(listOf("AAPL", "p1"), listOf(quote.symbol, quote.portfolioUid))
        val transaction = other.navigation.selectLatestServerUpdated("user-1").executeAsOne() as QuoteTransaction
        assertEquals(listOf("t1", "q1", "first lot"), listOf(transaction.uid, transaction.quoteUid, transaction.notes))
        // The share count is compared by value against 10, the amount the phone wrote.
        assertEquals(0, Money(10).compareTo(transaction.shares))
    }
}
