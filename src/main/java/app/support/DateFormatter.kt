package app.support

import com.soywiz.klock.DateTime

/**
 * Time conversions shared by settings, calculations and lists: seconds to milliseconds and day
 * numbers counted from the Unix epoch.
 */
object DateFormatter {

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
}
