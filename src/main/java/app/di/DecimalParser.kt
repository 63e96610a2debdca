/*
 * Plain mode strips every comma, so "1,234.5" gives 1234.5 but "1,5" gives 15; localized parsing
 * reads only the leading number, so "12abc" gives 12.
 */
package app.di

import app.support.MoneyFactory
import java.math.BigDecimal
import java.text.NumberFormat

/**
 * Decimal text as Money: plain text ("1234.5", grouping commas allowed), or text in the device
 * locale's number format when [localized]; text that is no number gives zero.
 */
object DecimalParser {
    @JvmStatic
    fun parse(text: String, localized: Boolean): Money =
        if (!localized) MoneyFactory.fromString(text.replace(",", ""))
        else runCatching { MoneyFactory.fromDecimal(BigDecimal(NumberFormat.getInstance().parse(text.trim()).toString())) }.getOrElse { Money.ZERO }
}
