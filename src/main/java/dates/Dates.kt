package dates

import java.util.Calendar
import java.util.Date

/**
 * A calendar in the default time zone set to this date.
 */
fun Date.toCalendal(): Calendar = Calendar.getInstance().also { it.time = this }
