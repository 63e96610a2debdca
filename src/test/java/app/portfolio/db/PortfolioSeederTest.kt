package app.portfolio.db

import android.content.SharedPreferences
import app.alerts.PortfolioSyncer
import app.alerts.StringResolver
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.portfolio.ConfigManager
import app.portfolio.DataHolder
import app.portfolio.PortfolioStateHolder
import app.portfolio3.PortfolioPositionStats
import app.prefs.LegacyPrefs
import app.portfolio4.Quote
import app.portfolio5.PortfolioRepository
import app.portfolio6.SessionSnapshot
import app.prefs.PreferencesStore
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.blockingGet
import app.sync.quote.QuoteBackends
import com.squareup.sqldelight.android.AndroidSqliteDriver
import di.ScreenModule
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The first start's default portfolio: six market indices and stocks in one portfolio, written once. */
@RunWith(RobolectricTestRunner::class)
class PortfolioSeederTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = 0L
        override fun getString(flag: FeatureFlag) = ""
    }

    private fun newSource(): PortfolioSyncer {
        val logger = AppLogger()
        val settings = PreferencesStore()
        val client = OkHttpClient()
        val backends = QuoteBackends(config, RemoteDataSource(config, client, client, logger), logger)
        val source = PortfolioSyncer(
            ConfigManager(config, settings, logger, backends),
            DataHolder(AndroidSqliteDriver(ScreenModule.getQualifier(), context, null)),
            StringResolver(context), logger, LegacyPrefs(context, config, context.getSharedPreferences("legacy", 0)),
            settings, PortfolioStateHolder(settings, logger),
        )
        return source
    }

    @Test
    fun aFreshDatabaseGetsTheDefaultPortfolioOnce() {
        val source = newSource()
        val settings = source.settings
        PortfolioSeeder.seedDefaultPortfolio(source, "My portfolio")
        PortfolioSeeder.seedDefaultPortfolio(source, "My portfolio")

        val db = source.host.dataStore
        val portfolios = db.analytics.selectAll().executeAsList()
        assertEquals(listOf("My portfolio"), portfolios.map { it.name })
        @Suppress("UNCHECKED_CAST")
        val quotes = db.billing.selectAll().executeAsList() as List<PortfolioPositionStats>
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), quotes.sortedBy { it.sortOrder }.map { it.symbol })
        assertEquals(setOf(portfolios.single().uid), quotes.map { it.portfolioUid }.toSet())
        assertEquals(portfolios.single().uid, settings.getString(app.portfolio2.DebugFlag.SelectedPortfolioUid))
    }

    /** The quotes list of the seeded portfolio: its quote rows in manual order, read back as quotes. */
    @Test
    fun theSeededPortfolioListsItsQuotes() {
        val source = newSource()
        PortfolioSeeder.seedDefaultPortfolio(source, "My portfolio")
        val uid = source.settings.getString(app.portfolio2.DebugFlag.SelectedPortfolioUid)

        val rows = PortfolioRepository.observeVisiblePositions(source, SessionSnapshot.None, false, false, uid, false, false)
            .firstOrError().blockingGet()
        val quotes = rows.map { it as Quote }
        assertEquals(listOf("^DJI", "^GSPC", "^IXIC", "GOOG", "AAPL", "MSFT"), quotes.map { it.symbol })
        assertEquals(setOf(uid), quotes.map { it.portfolioUid }.toSet())
        assertEquals(quotes.map { it.uid }.toSet(), PortfolioRepository.listHoldingsForPortfolio(source.host.dataStore, null, uid).map { it.uid }.toSet())
    }
}
