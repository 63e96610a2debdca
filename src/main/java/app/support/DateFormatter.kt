/*
 * Converts between millisecond times, date-library DateTime values and day numbers, and formats
 * them as text. Every day number is a floorDiv by MILLIS_PER_DAY, so it counts UTC days, and a
 * time before the epoch falls on a negative day: -1 ms is day -1, not 0. formatTime, formatDate
 * and formatRelative go through local time, while format and the day arithmetic stay in UTC, so
 * format and formatDate can name different days for the same time.
 */
package app.support

import app.portfolio2.StringProvider
import com.soywiz.klock.DateTime
import logging.AppLogger

/**
 * Time conversions shared by settings, calculations and lists: seconds to milliseconds and day
 * numbers counted from the Unix epoch.
 */
object DateFormatter {

    /**
     * Being a Long, it makes fromDayIndex multiply in Long, so an Int day index cannot overflow;
     * for example, day 2 gives 172800000. Every day is taken to be exactly this long.
     */
    private const val MILLIS_PER_DAY = 86_400_000L

    /** Seconds to milliseconds, e.g. a refresh frequency of 60 gives 60000. */
    @JvmStatic
    fun toMillis(seconds: Int): Long = seconds * 1000L

    /** The day number of the first day of [date]'s year. */
    @JvmStatic
    fun startOfDay(date: DateTime): Long = Math.floorDiv(date.startOfYear.unixMillisLong, MILLIS_PER_DAY)

    /** The day number of [date], so that endOfDay - startOfDay + 1 is its day of the year. */
    @JvmStatic
    fun endOfDay(date: DateTime): Long = Math.floorDiv(date.unixMillisLong, MILLIS_PER_DAY)

    /** The day of a time in milliseconds as the app writes it into titles, e.g. "2024-03-05". */
    @JvmStatic
    fun format(timeMs: Long): String = DateTime(timeMs).format("yyyy-MM-dd")

    /** A day number (days since the Unix epoch) to the millisecond time of its start (ChartLoader's day bounds). */
    @JvmStatic
    fun toMillis(day: Long): Long = day * MILLIS_PER_DAY

    /** The time in milliseconds as a date, so that its day index can be taken. */
    @JvmStatic
    fun toDay(timeMs: Long): DateTime = DateTime(timeMs)

    /** The day index of [date]: whole days since the Unix epoch, e.g. 1970-01-02 gives 1. */
    @JvmStatic
    fun toDayIndex(date: DateTime): Int = Math.floorDiv(date.unixMillisLong, MILLIS_PER_DAY).toInt()

    /**
     * Same as toDayIndex.
     */
    @JvmStatic
    fun toDayNumber(date: DateTime): Int = toDayIndex(date)

    /** The start of the day of a time in milliseconds, as a date-time value (unix milliseconds). */
    @JvmStatic
    fun toDays(timeMs: Long): Double = (Math.floorDiv(timeMs, MILLIS_PER_DAY) * MILLIS_PER_DAY).toDouble()

    /** The start of a day index in milliseconds. */
    @JvmStatic
    fun fromDayIndex(day: Int): Long = day * MILLIS_PER_DAY

    /** The local time of day of a time in milliseconds, e.g. "09:30". */
    @JvmStatic
    fun formatTime(timeMs: Long): String = DateTime(timeMs).local.format("HH:mm")

    /** A time in milliseconds as the date-time value (unix milliseconds) that formatRelative takes. */
    @JvmStatic
    fun fromTimestamp(timeMs: Long): Double = timeMs.toDouble()

    /**
     * A time of today as its time of day, an earlier one as the provider's date text; [fallback]
     * when it cannot be formatted.
     */
    @JvmStatic
    fun formatRelative(time: Double, logger: AppLogger, strings: StringProvider, fallback: String?): String? = try {
        // Local time, so "today" means the device's calendar day rather than the UTC one.
        val date = DateTime(time).local
        // Same day means same local year and day of year. A time earlier today gives formatTime's
        // "HH:mm" text, and one from yesterday gives the provider's date text.
        if (date.yearInt == DateTime.nowLocal().yearInt && date.dayOfYear == DateTime.nowLocal().dayOfYear) formatTime(time.toLong())
        else strings.formatTimestamp(time.toLong())
    } catch (e: Exception) {
        // Any exception, including one from the string provider, is logged with the raw value and
        // answered with fallback, which may be null.
        logger.error("Cannot format time $time", e)
        fallback
    }

    /** The day index of an instant, as the calc rows key their day. */
    @JvmStatic
    fun daysSince(instant: kotlinx.datetime.Instant): Int = Math.floorDiv(instant.toEpochMilliseconds(), MILLIS_PER_DAY).toInt()

    /** The local date of a time in milliseconds as the CSV export writes it, e.g. "2024-03-05". */
    @JvmStatic
    fun formatDate(timeMs: Long): String = DateTime(timeMs).local.format("yyyy-MM-dd")

    /** A date-time value (unix milliseconds) in days since the Unix epoch, whole days. */
    @JvmStatic
    fun toEpochDays(date: Double): Double = Math.floor(date / MILLIS_PER_DAY)
}
