/*
 * Builds a minimal version-4 stocks database by hand under Robolectric, then opens it through
 * DatabaseHelper so the whole upgrade chain runs. It checks the final version, a sample of columns
 * added to quotes and holdings along the way, that the existing quote row survives, and that a
 * default portfolio row is created.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import portfolio.Portfolio

/** The legacy stocks.db: a version 4 file upgrades through every step to version 49 and keeps its rows. */
@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun columns(db: SQLiteDatabase, table: String) =
        db.rawQuery("PRAGMA table_info($table)", null).use { c -> List(c.count) { c.moveToNext(); c.getString(1) } }

    @Test
    fun versionFourDatabaseUpgradesToTheLastVersion() {
        // The file sits at the exact path DatabaseHelper opens, and its directory may not exist
        // yet in a fresh sandbox.
        val file = context.getDatabasePath(DatabaseHelper.DB_NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE quotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, ordering INTEGER, symbol TEXT, exchange TEXT, name TEXT, price TEXT)")
            execSQL("CREATE TABLE holdings (_id INTEGER PRIMARY KEY AUTOINCREMENT, ordering INTEGER, quoteId INTEGER, sharesOwned TEXT, costPerShare TEXT)")
            execSQL("INSERT INTO quotes (symbol, price) VALUES ('ACME', '12.5')")
            // Setting version writes SQLite's user_version, which is what makes the helper see an
            // old file to upgrade.
            version = 4
            close()
        }
        // Opening writableDatabase runs the upgrade before it returns.
        val db = DatabaseHelper(context).writableDatabase
        assertEquals(49, db.version)
        assertTrue(columns(db, "quotes").containsAll(listOf("portfolio", "c_ah", "calcNumTransactions", "dividendDate", "calcSoldCostBasisLocal")))
        assertTrue(columns(db, "holdings").containsAll(listOf("com2", "tx_type", "costBasisMethod", "calcAnnualized")))
        assertEquals("ACME", db.rawQuery("SELECT symbol FROM quotes", null).use { it.moveToFirst(); it.getString(0) })
        val portfolio = db.rawQuery("SELECT * FROM portfolios", null).use { it.moveToFirst(); Portfolio(it) }
        // The name comes from the default-portfolio string resource, and the currency is USD.
        assertEquals(listOf(context.getString(app.crash.ResourceIds.defaultPortfolioName), "USD"), listOf(portfolio.name, portfolio.currency))
    }
}
