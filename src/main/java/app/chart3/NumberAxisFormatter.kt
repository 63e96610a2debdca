/*
 * Shortens float axis labels to billions or millions and passes every other type to the base
 * formatter.
 */
package app.chart3

import java.util.Locale
import labels.NumericLabelFormatter

/**
 * Formats numeric axis labels, shortening billions and millions.
 */
class NumberAxisFormatter() : NumericLabelFormatter() {
    override fun formatMajor(data: Comparable<*>?): CharSequence? =
        when (data) {
            is Float -> {
                // Exact zero is shown as "N/A" and is never formatted as a number.
                if (data == 0f) {
                    "N/A"
                } else {
                    // Values of at least 1e9 or 1e6 get three decimals and a suffix; e.g. 2.5e9
                    // gives "2.500B" and 1234567 gives "1.235M". Smaller and negative values print
                    // as whole numbers with grouping, such as "999,999".
                    val (value, unit) =
                        when {
                            data >= 1e9f -> data / 1e9f to "B"
                            data >= 1e6f -> data / 1e6f to "M"
                            else -> data to ""
                        }
                    if (unit.isEmpty()) {
                        "%,.0f".format(Locale.US, value)
                    } else {
                        "%,.3f%s".format(Locale.US, value, unit)
                    }
                }
            }
            else -> super.formatMajor(data)
        }
}
