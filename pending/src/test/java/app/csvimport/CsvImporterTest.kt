package app.csvimport

import app.alerts.PortfolioSyncer
import app.alerts.StringResolver
import app.di.FeatureFlag
import app.di.RemoteConfig
import app.network.RemoteDataSource
import app.portfolio.ConfigManager
import app.portfolio.DataHolder
import app.portfolio.MarketDataSource
import app.portfolio.PortfolioStateHolder
import app.prefs.LegacyPrefs
import app.prefs.PreferencesStore
import app.sync.quote.QuoteBackends
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.scheduler.createTrampolineScheduler
import com.badoo.reaktive.scheduler.overrideSchedulers
import com.badoo.reaktive.single.blockingGet
import com.squareup.sqldelight.android.AndroidSqliteDriver
import di.ScreenModule
import logging.AppLogger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The holdings CSV: a file read in writes out again and reads back the same on another device; a file without data is refused. */
@RunWith(RobolectricTestRunner::class)
class CsvImporterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val strings = StringResolver(context)
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = 0L
        override fun getString(flag: FeatureFlag) = ""
    }

    @Before
    fun setUp() {
        overrideSchedulers(main = ::createTrampolineScheduler)
    }

    @After
    fun tearDown() {
        overrideSchedulers()
    }

    private fun device(name: String): MarketDataSource {
        val logger = AppLogger()
        val settings = PreferencesStore()
        val client = OkHttpClient()
        val backends = QuoteBackends(config, RemoteDataSource(config, client, client, logger), logger)
        return PortfolioSyncer(
            ConfigManager(config, settings, logger, backends),
            DataHolder(AndroidSqliteDriver(ScreenModule.getQualifier(), context, "$name.db")),
            strings, logger, LegacyPrefs(context, config, context.getSharedPreferences(name, 0)),
            settings, PortfolioStateHolder(settings, logger),
        )
    }

    @Test
    fun anExportedPortfolioReadsBackTheSameOnAnotherDevice() {
        val phone = device("phone")
        val imported = CsvImporter.importHoldingsCsv(phone, "Symbol,Portfolio,Shares,Cost Per Share,Type\nAAPL,Retirement,10,150,Buy\nAAPL,Retirement,5,160,Buy\n", false)
            .toList().blockingGet().single()
        assertEquals(listOf(1, 1, 2), listOf(imported.portfoliosImported, imported.quotesImported, imported.transactionsImported))
        val exported = CsvImporter.exportHoldingsCsv(phone, strings, true)
        assertTrue(exported.contains("AAPL") && exported.contains("Retirement"))

        val tablet = device("tablet")
        CsvImporter.importHoldingsCsv(tablet, exported, false).toList().blockingGet()
        assertEquals(exported, CsvImporter.exportHoldingsCsv(tablet, strings, true))
    }

    @Test
    fun aFileWithoutDataIsRefusedWithTheImportersMessage() {
        val error = runCatching { CsvImporter.importHoldingsCsv(device("empty"), "nothing to see here", false).toList().blockingGet() }.exceptionOrNull()
        assertEquals(strings.formatKey(app.portfolio2.StringResource.csvImport_couldNotFindData), error?.message)
    }
}
