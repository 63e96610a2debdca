package co.calderen.stocks.data.local.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.ColumnType
import app.database.MenuOption
import app.database.SqlTableBuilder
import app.market.AlertCondition
import co.calderen.stocks.data.local.database.models.AppQuoteAlert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room database "msp-database": a version 1 file upgrades through every migration and Room accepts the result; a column added later fills the rows already there. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun versionOneDatabaseUpgradesThroughEveryMigration() {
        val file = context.getDatabasePath("msp-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // Version 1 held the news sections only; the later tables come from the migrations.
            execSQL("CREATE TABLE `marketNewsSection` (`title` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `lang` TEXT NOT NULL, `order` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            execSQL("INSERT INTO marketNewsSection (title, countryCode, lang, `order`, enabled) VALUES ('US', 'US', 'en', 0, 1)")
            version = 1
            close()
        }
        val db = AppDatabase.getInstance(context)
        assertEquals(listOf("US"), db.marketNewsSectionDao().getAllEnabled().map { it.countryCode })
        db.openHelper.writableDatabase.execSQL("INSERT INTO quoteAlerts (subscriptionId, symbol, amount, condition, deviceId) VALUES ('s1', 'ACME', 12.5, 1, 'd1')")
        val alert = db.appQuoteAlertDao().getAllRaw().single()
        assertEquals(listOf("ACME", 12.5, AlertCondition.GreaterThanOrEqual), listOf(alert.symbol, alert.amount, alert.condition))
        assertEquals(6, db.openHelper.readableDatabase.version)
        // a NOT NULL column added to a table that holds rows gives them its type's default
        SqlTableBuilder.addColumns(arrayOf(MenuOption("note", ColumnType.TEXT, false), MenuOption("hits", ColumnType.INT, false)),
            db.openHelper.writableDatabase, AppQuoteAlert.TABLE_NAME)
        db.openHelper.readableDatabase.query("SELECT note, hits FROM quoteAlerts").use {
            it.moveToFirst()
            assertEquals(listOf("", 0), listOf(it.getString(0), it.getInt(1)))
        }
    }
}
