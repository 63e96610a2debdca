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
import org.robolectric.RobolectricTestRunner

/** The portfolio database: fresh install, upgrades from version 1, and rows read back through the calc queries. */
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
        val driver = AndroidSqliteDriver(ScreenModule.getQualifier(), context, null)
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
            version = 1
            close()
        }
        val upgraded = columns(AndroidSqliteDriver(ScreenModule.getQualifier(), context, "v1.db"))
        val fresh = columns(AndroidSqliteDriver(ScreenModule.getQualifier(), context, null))
        assertEquals(fresh, upgraded)
    }
}
