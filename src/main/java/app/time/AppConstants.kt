/*
 * Java-facing wrappers over the date library. Each function rebuilds the library value from its
 * number, performs one operation and unwraps the result again. Dates are UTC unless converted, so
 * startOfMonth, startOfYear and format work on UTC calendar fields.
 */
package app.time

import com.soywiz.klock.DateTime
import com.soywiz.klock.DayOfWeek
import com.soywiz.klock.MonthSpan
import com.soywiz.klock.TimeSpan
import com.soywiz.klock.days
import com.soywiz.klock.weeks

/**
 * The date library's DateTime as the Java code sees it: a date is its unix time in milliseconds
 * (Double), a span its milliseconds and a month span its number of months. The library's own
 * functions on these value classes have names that Java source cannot call.
 */
class AppConstants private constructor() {
    companion object {
        /**
         * now, fromUnixMillis and toMillis have no JvmStatic, so Java reaches them through
         * AppConstants.Companion.
         */
        fun now(): Double = DateTime.nowUnix()

        fun fromUnixMillis(millis: Long): Double = millis.toDouble()

        fun toMillis(date: Double): Long = date.toLong()

        /**
         * span is in milliseconds; for example, Durations.days(1.0) is 86400000.0, so passing it
         * steps back exactly one day.
         */
        @JvmStatic fun minus(date: Double, span: Double): Double = (DateTime(date) - TimeSpan(span)).unixMillis

        /**
         * Subtracts calendar months rather than a fixed length of time.
         */
        @JvmStatic fun minusMonths(date: Double, months: Int): Double = (DateTime(date) - MonthSpan(months)).unixMillis

        @JvmStatic fun startOfMonth(date: Double): Double = DateTime(date).startOfMonth.unixMillis

        @JvmStatic fun startOfYear(date: Double): Double = DateTime(date).startOfYear.unixMillis

        @JvmStatic fun format(date: Double, format: String): String = DateTime(date).format(format)

        @JvmStatic fun dayOfWeek(date: Double): DayOfWeek = DateTime(date).dayOfWeek

        @JvmStatic fun toEpochMs(date: Double): Long = date.toLong()

        /**
         * TimeComparator compares the packed day; the year is kept alongside it.
         */
        @JvmStatic fun toDateTimeValue(date: Double): DateTimeValue = DateTime(date).let { DateTimeValue(it.date.encoded, it.yearInt) }
    }
}

/** The date library's TimeSpan for Java: a span is its milliseconds. */
class Durations private constructor() {
    companion object {
        /**
         * Fractional days work; for example, 0.5 gives 43200000.0.
         */
        fun days(days: Double): Double = days.days.milliseconds

        fun weeks(weeks: Int): Double = weeks.weeks.milliseconds
    }
}

/** The date library's MonthSpan for Java: a span is its number of months. */
object MonthSpans {
    /**
     * Identity: the month count is already the Java form.
     */
    @JvmStatic fun of(months: Int): Int = months
}

/** A date as Java code compares it: its calendar day (year, month and day packed in that order) and its year. */
class DateTimeValue(val date: Int, val year: Int)

/** Compares the calendar days of [DateTimeValue]s. */
object TimeComparator {
    @JvmStatic fun compare(date: Int, other: Int): Int = date.compareTo(other)

    @JvmStatic fun isSameDay(date: Int, other: Int): Boolean = date == other
}
