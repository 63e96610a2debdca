/*
 * Builds the generated ScreenModule database once, at construction, from the driver and one
 * adapter set per table. toScreenModule returns that single instance, and toPortfolio returns the
 * driver it was built on. The private adapters store enums as decimal code strings, dates as Long
 * milliseconds and lists of trigger times as comma-joined text.
 */
package converters

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio3.CalcRow
import app.portfolio3.CustomPriceRow
import app.portfolio3.HistoricalRow
import app.portfolio3.HoldingCalculations
import app.portfolio3.QuoteAlert
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.QuoteStats
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import com.soywiz.klock.DateTime
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.db.SqlDriver
import data.converters.EnumDbConverter
import data.converters.MeasureDoubleConverter
import data.converters.MeasureStringConverter
import data.converters.StringListConverter
import di.ScreenModule

/**
 * The portfolio database over a driver (app.portfolio.DataHolder's source), with the column
 * adapters of every table: amounts as doubles or text, enums by their stored value (the alert state by
 * its name, which the alert queries compare with 'Enabled'), dates and
 * alert trigger times as epoch milliseconds.
 */
@Suppress("UNCHECKED_CAST")
class PortfolioConverter(private val driver: SqlDriver) {
    /**
     * The shared converters are cast unchecked to their column types, which is why the class
     * suppresses that warning. A wrong type shows up only as a ClassCastException when the column
     * is used.
     */
    private val money = MeasureDoubleConverter.converter() as ColumnAdapter<Money, Double>
    private val text = MeasureStringConverter.converter() as ColumnAdapter<Money, String>
    private val strings = StringListConverter.converter() as ColumnAdapter<List<String>, String>
    /**
     * Each argument's position must match the generated adapter constructor it is passed to. The
     * long runs of money fill every amount column of CalcValues and of FieldSet, in order.
     */
    private val database: ScreenModule = ScreenModule.createInstance(
        driver,
        HoldingCalculations.CalcValues(money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money),
        QuoteAlert.QuoteAlertLevels(text, enumAdapter(AlertCondition.values()) { it.value.toLong() },
            EnumColumnAdapter<AlertState>(), TriggerTimes),
        QuoteCustomPrice.QuotePricePair(Dates, text),
        QuoteStats.FieldSet(money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money, money),
        HistoricalRow.Factory(strings),
        CustomPriceRow.Factory(text, text, enumAdapter(TransactionType.values()) { it.type.toLong() }, text, text,
            EnumDbConverter.converter() as ColumnAdapter<AccountingType, Long>, strings),
        CalcRow.Factory(money, money, money, money, money, money),
    )

    fun toScreenModule(): ScreenModule = database

    fun toPortfolio(): SqlDriver = driver

    /**
     * Example: if a constant's code is 3, encode writes "3" and decode("3") returns that constant.
     * Text that is not a number throws NumberFormatException, and a number that matches no
     * constant makes first throw NoSuchElementException.
     */
    private fun <T : Enum<T>> enumAdapter(values: Array<T>, code: (T) -> Long) = object : ColumnAdapter<T, String> {
        override fun decode(databaseValue: String): T = values.first { code(it) == databaseValue.toLong() }
        override fun encode(value: T): String = code(value).toString()
    }

    private object Dates : ColumnAdapter<DateTime, Long> {
        /**
         * DateTime.fromUnix takes milliseconds, which matches unixMillisLong in encode.
         */
        override fun decode(databaseValue: Long): DateTime = DateTime.fromUnix(databaseValue)
        override fun encode(value: DateTime): Long = value.unixMillisLong
    }

    private object TriggerTimes : ColumnAdapter<List<DateTime>, String> {
        /**
         * Empty pieces are dropped, so an empty string decodes to an empty list, which is what
         * encode writes for an empty list. Example: times at 1000 and 2500 ms encode as
         * "1000,2500" and decode back to the same two times.
         */
        override fun decode(databaseValue: String): List<DateTime> =
            databaseValue.split(",").filter { it.isNotEmpty() }.map { DateTime.fromUnix(it.toLong()) }
        override fun encode(value: List<DateTime>): String = value.joinToString(",") { it.unixMillisLong.toString() }
    }
}
