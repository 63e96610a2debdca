/*
 * Formats the three texts of a quote row through MoneyFormat, each call passing
 * useScientificNotationForExtremeAmount as false.
 */
package quote

import app.di.MoneyFormat
import app.portfolio2.AppPreferences
import app.portfolio2.getQuotesPrecision
import app.portfolio4.Quote
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * The regular-session texts of a quote row: its price in its currency, its signed daily change
 * and its signed daily change in percent; "-" where the quote has no value yet.
 */
object QuoteLabels {
    @JvmStatic
    fun formatPriceLabel(quote: Quote, config: MspConfigResponse, prefs: AppPreferences): String =
        MoneyFormat.formatCurrency(quote.price, config, prefs, quote.currency, false, "-", useScientificNotationForExtremeAmount = false)

    /**
     * The decimals of the change follow the quotes precision that getQuotesPrecision reads from
     * AppPreferences.
     */
    @JvmStatic
    fun formatAbsoluteChange(quote: Quote, prefs: AppPreferences): String =
        MoneyFormat.formatWithAffixes(quote.dailyChange, true, scale = getQuotesPrecision(prefs), zeroText = "-", isCommissionDigit = true, useScientificNotationForExtremeAmount = false)

    /**
     * A null percent returns "-" without calling formatPercent.
     */
    @JvmStatic
    fun formatPercentChange(quote: Quote): String = quote.dailyChangePercent?.let { MoneyFormat.formatPercent(it) } ?: "-"
}
