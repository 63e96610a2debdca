/*
 * Defines the Room database that holds quote stats, quote alerts, custom price points and market
 * news sections at schema version 6. getInstance opens the file "msp-database" and registers five
 * migrations that chain versions 1 through 6. When an older file is opened, Room runs them in
 * order. Each migration creates or extends a table with raw SQL or SqlTableBuilder. The result
 * must match the schema Room derives from the entity classes, or opening fails validation.
 */
package co.calderen.stocks.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import co.calderen.stocks.data.local.database.models.AppQuoteAlert
import co.calderen.stocks.data.local.database.models.AppQuoteAlertDao
import co.calderen.stocks.data.local.database.models.AppQuoteStats
import co.calderen.stocks.data.local.database.models.AppQuoteStatsDao
import co.calderen.stocks.data.local.database.models.CustomPricePoint
import co.calderen.stocks.data.local.database.models.CustomPricePointDao
import co.calderen.stocks.data.local.database.models.MarketNewsSection
import co.calderen.stocks.data.local.database.models.MarketNewsSectionDao
import androidx.room.migration.Migration
import app.database.ColumnType
import app.database.MenuOption
import app.database.SqlTableBuilder
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The version must equal the end version of the last registered migration (5 to 6). Raising it
 * without adding a matching migration leaves Room no upgrade path for existing installs.
 */
@Database(
    entities = [
        AppQuoteStats::class,
        AppQuoteAlert::class,
        CustomPricePoint::class,
        MarketNewsSection::class
    ],
    version = 6,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementations of these abstract DAO getters when it builds the
     * database.
     */
    abstract fun appQuoteStatsDao(): AppQuoteStatsDao
    abstract fun appQuoteAlertDao(): AppQuoteAlertDao
    abstract fun customPricePointDao(): CustomPricePointDao
    abstract fun marketNewsSectionDao(): MarketNewsSectionDao

    companion object {
        /**
         * Each call builds a new database object, and nothing here caches it, so keeping a single
         * instance is up to the callers. allowMainThreadQueries stops Room from throwing when DAOs
         * are used on the UI thread.
         */
        fun getInstance(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "msp-database"
            ).allowMainThreadQueries().addMigrations(
                migration1To2,
                migration2To3,
                migration3To4,
                migration4To5,
                migration5To6
            )
                .build()
        }

        /**
         * Creates the custom price table with an integer id primary key. The price is stored as
         * TEXT, not as a numeric type.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE `customPrice` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`symbol` TEXT NOT NULL, " +
                            "`date` INTEGER NOT NULL, " +
                            "`price` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        /**
         * Creates the quote stats table keyed by sharedSymbol. Only sharedSymbol passes false as
         * the third argument, which matches it being the non-null primary key in AppQuoteStats.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    SqlTableBuilder.buildCreateTable(
                        arrayOf(
                            MenuOption("sharedSymbol", ColumnType.TEXT, false),
                            MenuOption("sharedDescription", ColumnType.TEXT),
                            MenuOption("sharedSecurityName", ColumnType.TEXT),
                            MenuOption("sharedIssueType", ColumnType.TEXT),
                            MenuOption("sharedIndustry", ColumnType.TEXT),
                            MenuOption("sharedWebsite", ColumnType.TEXT),
                            MenuOption("sharedCEO", ColumnType.TEXT),
                            MenuOption("sharedSector", ColumnType.TEXT),
                            MenuOption("sharedEmployees", ColumnType.INT)
                        ),
                        AppQuoteStats.TABLE_NAME,
                        "sharedSymbol"
                    )
                )
            }
        }

        /**
         * Creates the alert table keyed by subscription id, with all five columns passing false,
         * in line with the non-null fields of AppQuoteAlert.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    SqlTableBuilder.buildCreateTable(
                        arrayOf(
                            MenuOption(AppQuoteAlert.COL_SUB_ID, ColumnType.TEXT, false),
                            MenuOption(AppQuoteAlert.COL_DEVICE_ID, ColumnType.TEXT, false),
                            MenuOption(AppQuoteAlert.COL_SYMBOL, ColumnType.TEXT, false),
                            MenuOption(AppQuoteAlert.COL_AMOUNT, ColumnType.REAL, false),
                            MenuOption(AppQuoteAlert.COL_CONDITION, ColumnType.INT, false)
                        ),
                        AppQuoteAlert.TABLE_NAME,
                        AppQuoteAlert.COL_SUB_ID
                    )
                )

                // The name follows Room's default index naming, index_<table>_<columns>, so it
                // matches the Index declared on AppQuoteAlert and passes schema validation.
                db.execSQL(
                    "CREATE INDEX index_${AppQuoteAlert.TABLE_NAME}_${AppQuoteAlert.COL_SYMBOL}_${AppQuoteAlert.COL_DEVICE_ID} " +
                            "on ${AppQuoteAlert.TABLE_NAME} (${AppQuoteAlert.COL_SYMBOL}, ${AppQuoteAlert.COL_DEVICE_ID})"
                )
            }
        }
        /**
         * Adds categoryTag to the existing stats table instead of recreating it. The true flag
         * matches the nullable String? field in AppQuoteStats.
         */
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                SqlTableBuilder.addColumns(
                    arrayOf(
                        MenuOption(AppQuoteStats.COL_CATEGORY_TAG, ColumnType.TEXT, true)
                    ),
                    db,
                    AppQuoteStats.TABLE_NAME
                )
            }
        }

        /**
         * Adds the second and third category tags the same way, again with true for fields the
         * entity declares nullable.
         */
        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                SqlTableBuilder.addColumns(
                    arrayOf(
                        MenuOption(AppQuoteStats.COL_CATEGORY_TAG_2, ColumnType.TEXT, true),
                        MenuOption(AppQuoteStats.COL_CATEGORY_TAG_3, ColumnType.TEXT, true)
                    ),
                    db,
                    AppQuoteStats.TABLE_NAME
                )
            }
        }
    }
}
