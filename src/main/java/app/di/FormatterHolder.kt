package app.di

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formatters kept per thread, since java.text formats are not thread-safe.
 */
object FormatterHolder {

    /** Grouped decimal format for amounts; [Money.format] sets its fraction digits on each call. */
    @JvmField
    val threadLocal: ThreadLocal<DecimalFormat> = ThreadLocal.withInitial {
        DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US))
    }
}
