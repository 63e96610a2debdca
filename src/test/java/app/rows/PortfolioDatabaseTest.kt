/*
 * Checks the SQLDelight portfolio database built through ScreenModule. A fresh install holds the
 * expected tables, and a database left at version 1 migrates to the same tables and columns as a
 * fresh one. Rows written through the generated queries read back through the calc selects.
 * columns() turns any driver into a sorted map of table names to column names, and the first two
 * tests compare these maps.
 */
package app.rows

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio3.CalcRow
import app.portfolio3.CustomPriceRow
import app.portfolio3.HistoricalRow
import app.portfolio3.HoldingCalculations
import app.portfolio3.PortfolioCalc
import app.portfolio3.QuoteAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.QuoteStats
import app.portfolio3.SelectCalcForQuote
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import com.squareup.sqldelight.ColumnAdapter
import data.converters.EnumDbConverter
import data.converters.MeasureDoubleConverter
import data.converters.MeasureStringConverter
import data.converters.StringListConverter
import di.ScreenModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.portfolio.MarketDataSource
import cache.DefaultCachedProvider
import org.robolectric.RobolectricTestRunner

/** The portfolio database: the fresh install that the app's start opens, upgrades from version 1, and rows read back through the calc queries. */
@RunWith(RobolectricTestRunner::class)
class PortfolioDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun columns(driver: SqlDriver): Map<String, List<String>> {
        val tables = mutableListOf<String>()
        driver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%'", 0).use {
            while (it.next()) tables += it.getString(0)!!
        }
        return tables.sorted().associateWith { table ->
            val cols = mutableListOf<String>()
            driver.executeQuery(null, "PRAGMA table_info($table)", 0).use { while (it.next()) cols += it.getString(1)!! }
            cols.sorted()
        }
    }

    @Test
    fun freshInstallCreatesEveryTable() {
        // The market data source is resolved from the global Koin context before the driver opens
        // the database under the app's name.
        GlobalContext.get().get<MarketDataSource>()
        val driver = AndroidSqliteDriver(ScreenModule.getQualifier(), context, DefaultCachedProvider.DATABASE_NAME)
        // The expected names are given in sorted order, matching the sorting in columns().
        assertEquals(
            listOf("filteredPublisher", "holdingCalculations", "newsHistory", "portfolio", "quote", "quoteAlert", "quoteCustomPrice",
                "quoteProfile", "quoteStats", "quoteTagCategories", "quoteTags", "quoteTransaction", "quoteTransactionHistoricals"),
            columns(driver).keys.toList()
        )
    }

    @Test
    fun versionOneDatabaseUpgradesToTheFreshSchema() {
        val file = context.getDatabasePath("v1.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // Version 1 held the alerts table only; every later table comes from the migrations.
            execSQL("CREATE TABLE quoteAlert (id TEXT PRIMARY KEY, symbol TEXT NOT NULL, amount TEXT, percent REAL, condition TEXT NOT NULL, state TEXT NOT NULL, triggered_history TEXT NOT NULL, device_id TEXT NOT NULL, notes TEXT)")
            // Sets the file's user_version, so the driver's open helper sees version 1 and runs
            // every migration up to the current schema instead of creating the schema.
            version = 1
            close()
        }
        val upgraded = columns(AndroidSqliteDriver(ScreenModule.getQualifier(), context, "v1.db"))
        // A null name gives an in-memory database built straight from the schema; the upgraded
        // file must match it table for table and column for column.
        val fresh = columns(AndroidSqliteDriver(ScreenModule.getQualifier(), context, null))
        assertEquals(fresh, upgraded)
    }

    /**
     * Builds an adapter holder by reflection, taking its first constructor and passing the same
     * adapter for every parameter, so it only suits holders whose columns all share one adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> adapters(type: Class<T>, adapter: Any): T =
        type.constructors[0].let { it.newInstance(*Array(it.parameterCount) { adapter }) } as T

    @Test
    fun writtenRowsReadBackThroughTheCalcQueries() {
        val money = MeasureDoubleConverter.converter()
        val text = MeasureStringConverter.converter()
        // Throws on any encode or decode, so it may only fill columns that none of the rows
        // written here use.
        val unused = object : ColumnAdapter<Any, String> {
            override fun decode(databaseValue: String): Any = error("not stored here")
            override fun encode(value: Any): String = error("not stored here")
        }
        // Stores a TransactionType as its numeric type in text and parses it back through
        // fromType.
        val transactionType = object : ColumnAdapter<TransactionType, String> {
            override fun decode(databaseValue: String) = TransactionType.fromType(databaseValue.toInt())
            override fun encode(value: TransactionType) = value.type.toString()
        }
        val db = ScreenModule.createInstance(
            AndroidSqliteDriver(ScreenModule.getQualifier(), context, null),
            adapters(HoldingCalculations.CalcValues::class.java, money),
            QuoteAlert.QuoteAlertLevels(text as ColumnAdapter<Money, String>, unused as ColumnAdapter<AlertCondition, String>,
                unused as ColumnAdapter<AlertState, String>, unused as ColumnAdapter<List<com.soywiz.klock.DateTime>, String>),
            QuoteCustomPrice.QuotePricePair(unused as ColumnAdapter<com.soywiz.klock.DateTime, Long>, text),
            adapters(QuoteStats.FieldSet::class.java, money),
            HistoricalRow.Factory(StringListConverter.converter() as ColumnAdapter<List<String>, String>),
            CustomPriceRow.Factory(text, text, transactionType, text, text,
                EnumDbConverter.converter() as ColumnAdapter<AccountingType, Long>,
                StringListConverter.converter() as ColumnAdapter<List<String>, String>),
            adapters(CalcRow.Factory::class.java, money),
        )
        // The transaction's 10, 2.5 and 1.0 come back below as its shares, costPerShare and
        // commissions.
        db.analytics.insertOrReplace("p1", 0, "Growth", null, false, false, false, false, false, null, 0)
        db.billing.insertOrReplace("q1", "p1", 0, "ACME", "ACME", "ACME", null, null, 0)
        db.navigation.insert("t1", "q1", Money(10.0), Money(2.5), TransactionType.BUY, 1_000L, Money(1.0), false, null, "first",
            AccountingType.values().first(), null, null, 0)
        // Each inner list destructures into uid, portfolio, quote and transaction: one calc row
        // for the portfolio and one for the transaction under q1. The elements are nullable, hence
        // uid!!.
        for ((uid, portfolio, quote, transaction) in listOf(listOf("p1", "p1", null, null), listOf("t1", null, "q1", "t1"))) {
            db.repository.insertCalculation(uid!!, portfolio, quote, transaction)
        }

        val portfolio = db.analytics.selectPortfolioCalc("p1").executeAsOne()
        assertEquals("Growth", portfolio.name)
        // The portfolio's calc row was written with ids only, so its value reads as 0.
        assertEquals(0.0, portfolio.calcValue.toDouble(), 0.0)
        // The listed row is cast to the generated SelectCalcForQuote so its columns can be read.
        val row = db.navigation.selectCalcForQuote("q1").executeAsList().single() as SelectCalcForQuote
        assertEquals(listOf("t1", 10.0, 2.5, 1.0, TransactionType.BUY, 1_000L),
            listOf(row.uid, row.shares.toDouble(), row.costPerShare.toDouble(), row.commissions.toDouble(), row.transactionType, row.time))
        // A portfolio uid with no rows gives an empty list.
        assertTrue(db.analytics.selectPortfolioCalc("none").executeAsList().isEmpty())
    }
}
