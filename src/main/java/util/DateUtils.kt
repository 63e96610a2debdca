/*
 * Formats dates as yyyy-MM-dd and parses with klock's tryParse without throwing, keeping the UTC
 * DateTime of the result. parseLooseDate tries the other patterns in list order and throws only
 * when none fits.
 */
package util

import app.portfolio2.AppPreferences
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.klock.Time

/** Dates and times of the CSV files: written as yyyy-MM-dd, read in that and the common other forms. */
object DateUtils {
    private val isoDate = DateFormat("yyyy-MM-dd")
    private val otherDates = listOf("MM/dd/yyyy", "yyyy/MM/dd", "dd.MM.yyyy", "MM-dd-yyyy").map { DateFormat(it) }

    fun format(date: DateTime): String = date.format(isoDate)

    /** A yyyy-MM-dd date, or null. */
    fun parseDate(text: String): DateTime? = isoDate.tryParse(text.trim(), false)?.utc

    /** The date in the form the app writes, or null; [preferences] has no date format of its own. */
    fun parseWithFormat(text: String, preferences: AppPreferences): DateTime? = parseDate(text)

    /** A date in one of the other common forms; throws when none fits. */
    fun parseLooseDate(text: String): DateTime =
        otherDates.firstNotNullOfOrNull { it.tryParse(text.trim(), false)?.utc }
            ?: throw IllegalArgumentException("Unknown date: $text")

    /** An HH:mm or HH:mm:ss time of day, or null. */
    fun parseTime(text: String): Time? {
        // A non-number part makes parseTime return null at once, through the non-local return in
        // the inline map lambda.
        val parts = text.trim().split(":").map { it.toIntOrNull() ?: return null }
        if (parts.size < 2 || parts[0] !in 0..23 || parts[1] !in 0..59) return null
        // Only hours and minutes are range-checked above; a missing seconds part becomes 0, so
        // 9:30 gives 09:30:00.
        return Time(parts[0], parts[1], parts.getOrElse(2) { 0 })
    }
}
