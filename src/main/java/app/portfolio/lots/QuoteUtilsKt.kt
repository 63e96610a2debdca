/*
 * Keeps a Quote's market data current and turns it into share text. updatePrice,
 * updateExtendedHours and updateFields merge feed values into the mutable Quote, each skipping
 * zero, null or out-of-order input so a stale update cannot overwrite newer data.
 * updateExtendedHours compares its result against priceTimeMs, so it works against whatever
 * regular price updatePrice last stored. computeAfterHoursChange and
 * computeAfterHoursChangePercent derive the after-hours move from the same fields and are reused
 * by updateExtendedHours and shareText. formatName, getDisplayName and the private format helpers
 * decide what shareText and shareTitle print.
 */
@file:JvmName("QuoteUtilsKt")

package app.portfolio.lots

import co.calderen.shared.data.remote.response.MspConfigResponse
import app.di.FeatureFlag as ConfigKey
import app.di.Money as Decimal
import app.di.RemoteConfig
import app.di.formatAbbreviated as formatCompact
import app.di.formatWithAffixes
import app.di.isNullOrZero
import app.di.isBadPrice as isInvalidTimestamp
import app.di.ratioAsPercent as percentOf
import app.portfolio2.AppPreferences
import app.portfolio2.getQuotesPrecision
import app.portfolio3.PortfolioLedgerEntry
import app.portfolio4.Quote
import app.portfolio4.Quote2
import app.portfolio4.QuoteFields
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils.hasSuffix
import app.portfolio6.SymbolSuffixUtils.stripSuffix
import app.quoteform.HoldingRules
import app.support.DateFormatter
import app.support.MoneyMath
import app.support.SymbolCleaner
import app.support.substringAfterLastDot

/**
 * Resets the market data fields to null. With clearDetails false, the name and the exchange
 * stay, so the quote keeps its identity while its prices reload.
 */
fun Quote.resetQuote(clearDetails: Boolean = true) {
    // Once these are null, isAfterHoursActive returns false and both after-hours compute functions
    // return null until new prices and timestamps are written.
    extendedChange = null
    price = null
    priceTimeMs = null
    extendedPrice = null
    extendedPriceTimeMs = null
    dailyChange = null
    dailyChangePercent = null
    dividendYield = null
    openPrice = null
    dayHigh = null
    dailyLow = null
    yearlyHigh = null
    yearlyLow = null
    marketCap = null
    priceEarningsRatio = null
    previousClose = null
    dividend = null
    averageVolume = null
    volume = null
    earningsPerShare = null
    beta = null
    bid = null
    ask = null
    bidSize = null
    askSize = null
    extendedChangePercent = null
    forwardEarningsPerShare = null
    sharesOutstanding = null
    forwardPriceEarningsRatio = null
    pbRatio = null
    targetPrice = null
    dividendDateMs = null
    exDividendDateMs = null
    priceEarningsGrowthRatio = null
    bookValue = null
    priceSales = null
    shortPercentFloat = null
    shortRatio = null
    sharesShort = null
    sharesShortPrevMonth = null
    if (clearDetails) {
        name = null
        exchange = null
    }
}

/**
 * Gives extendedPrice minus price only while isAfterHoursActive holds. For example, an extended
 * price of 101.50 against a price of 100 gives 1.50. It returns null when either price or either
 * timestamp is missing, or when the extended time is earlier than the regular one.
 */
fun Quote.computeAfterHoursChange(): Decimal? {
    val regularPrice = price
    val extendedPrice = this.extendedPrice
    return if (extendedPrice != null && regularPrice != null && isAfterHoursActive()) {
        extendedPrice.subtract(regularPrice)
    } else {
        null
    }
}

/**
 * Expresses computeAfterHoursChange relative to the regular price, with 4 passed as the scale. It
 * returns null when there is no change or no price, and also when the price is zero, so it never
 * divides by zero.
 */
fun Quote.computeAfterHoursChangePercent(): Decimal? {
    val regularPrice = price
    val change = computeAfterHoursChange()
    return if (change != null && regularPrice != null && !regularPrice.isZero()) {
        change.percentOf(regularPrice, 4)
    } else {
        null
    }
}

/**
 * A name that is null, empty or only whitespace falls back to the raw symbol, without the suffix
 * handling that formatName applies.
 */
fun getDisplayName(quote: Quote2): String {
    val name = quote.name
    return if (name.isNullOrBlank()) quote.symbol else name
}

fun getDisplayName(quote: Quote): String {
    val name = quote.name
    return if (name.isNullOrBlank()) quote.symbol else name
}

/**
 * A custom display symbol always wins. Unlisted and cash symbols are shown without their suffix,
 * and any other symbol is returned unchanged.
 */
fun formatName(quote: QuoteFields): String {
    var label = quote.symbol
    val custom = quote.label
    if (!custom.isNullOrBlank()) {
        label = custom
    } else {
        // UNLISTED is tested before CASH. A symbol with neither suffix returns early, unchanged by
        // stripSuffix.
        val type = if (hasSuffix(label, SymbolSuffix.UNLISTED)) {
            SymbolSuffix.UNLISTED
        } else {
            if (!hasSuffix(label, SymbolSuffix.CASH)) {
                return label
            }
            SymbolSuffix.CASH
        }
        label = stripSuffix(label, type)
    }
    return label
}

/**
 * Same rules as formatName, for a ledger row: its display override, else its symbol.
 */
fun PortfolioLedgerEntry.formatSymbol(): String {
    var label = symbol
    val custom = symbolDisplayOverride
    if (!custom.isNullOrBlank()) {
        label = custom
    } else {
        // The suffix order and the early return match formatName, so a ledger row and its quote
        // show the same label.
        val type = if (hasSuffix(label, SymbolSuffix.UNLISTED)) {
            SymbolSuffix.UNLISTED
        } else {
            if (!hasSuffix(label, SymbolSuffix.CASH)) {
                return label
            }
            SymbolSuffix.CASH
        }
        label = stripSuffix(label, type)
    }
    return label
}

/**
 * Returns true in two cases. The first is when the text after the last dot of the symbol is listed
 * in response.ymExchanges. The second applies only to quotes that are neither cash nor UNLISTED:
 * they pass when their non-empty currency is a key of response.currencies. A blank symbol, or a
 * null list or map, leads to false.
 */
fun Quote.isSupportedCurrency(response: MspConfigResponse): Boolean {
    if (symbol.isBlank()) {
        return false
    }
    val suffix = substringAfterLastDot(symbol)
    if (!suffix.isBlank() && response.ymExchanges != null && response.ymExchanges!!.contains(suffix)) {
        return true
    }
    if (!HoldingRules.isCash(this) && !hasSuffix(symbol, SymbolSuffix.UNLISTED)) {
        val currency = currency
        if (currency != null && currency.isNotEmpty()) {
            if (response.currencies != null && response.currencies!!.containsKey(currency)) {
                return true
            }
            SymbolCleaner.clean(currency) == currency
        }
    }
    return false
}

/**
 * Equal timestamps count as active here. updateExtendedHours, however, keeps extended data only
 * when its time is strictly later than priceTimeMs.
 */
fun Quote.isAfterHoursActive(): Boolean {
    val regularTime = priceTimeMs
    val extendedTime = extendedPriceTimeMs
    return regularTime != null && extendedTime != null && extendedTime >= regularTime
}

/**
 * Prints a price with no forced sign, at the precision that getQuotesPrecision reads from the
 * preferences.
 */
private fun Decimal?.formatPrice(format: AppPreferences) =
    formatWithAffixes(false, scale = getQuotesPrecision(format), isCommissionDigit = false, useScientificNotationForExtremeAmount = false)

/**
 * The plus flag is passed first, and prefix and suffix wrap the number, as in "(" and "%)" for
 * percentages. stripTrailingZeros is passed on inverted as isCommissionDigit.
 */
private fun Decimal?.formatValue(plus: Boolean, prefix: String?, suffix: String? = null, decimals: Int, showCurrency: Boolean, stripTrailingZeros: Boolean) =
    formatWithAffixes(plus, prefix, suffix, decimals, null, isCommissionDigit = !stripTrailingZeros, useScientificNotationForExtremeAmount = false)

/**
 * Ratios and per-share figures use a fixed scale of 2, whatever the quote precision is.
 */
private fun Decimal?.formatNumber() = formatWithAffixes(false, scale = 2, isCommissionDigit = false, useScientificNotationForExtremeAmount = false)

/**
 * Builds a multi-line plain-text summary in a fixed order: name and symbol, price, day change,
 * after-hours, ranges, fundamentals, notes and a closing link line. A section that depends on a
 * null value is left out. Day change and volume sections are also left out when the value is zero.
 */
fun Quote.shareText(format: AppPreferences, config: RemoteConfig): String {
    val symbolText = if (exchange != null && exchange!!.isNotEmpty()) {
        formatName(this) + " (" + exchange + ")"
    } else {
        formatName(this)
    }
    val builder = StringBuilder()
    builder.append(name)
    builder.append(" - ")
    builder.append(symbolText)
    builder.append("\n\nPrice: ")
    builder.append(price.formatPrice(format))
    builder.append(" (")
    builder.append(priceTimeMs?.let(DateFormatter::format))
    builder.append(")\n")
    // A zero change prints nothing, and the percent is appended only when dailyChangePercent is
    // non-null.
    if (!dailyChange.isNullOrZero()) {
        builder.append("Day Change: ")
        builder.append(
            dailyChange.formatValue(
                true, null, decimals = getQuotesPrecision(format), showCurrency = true, stripTrailingZeros = true
            )
        )
        if (dailyChangePercent != null) {
            builder.append(" ")
            builder.append(
                dailyChangePercent.formatValue(true, "(", "%)", 2, showCurrency = false, stripTrailingZeros = true)
            )
        }
        builder.append("\n")
    }
    // The after-hours price and time print whenever extendedPrice exists. The change line needs
    // computeAfterHoursChange, which is null unless isAfterHoursActive holds.
    if (extendedPrice != null) {
        builder.append("After-hours: ")
        builder.append(
            extendedPrice.formatValue(
                false, null, decimals = getQuotesPrecision(format), showCurrency = true, stripTrailingZeros = false
            )
        )
        builder.append(" (")
        builder.append(extendedPriceTimeMs?.let(DateFormatter::format))
        builder.append(")\n")
        val change = computeAfterHoursChange()
        if (!change.isNullOrZero()) {
            builder.append("After-hours Change: ")
            builder.append(
                change.formatValue(
                    true, null, decimals = getQuotesPrecision(format), showCurrency = true, stripTrailingZeros = true
                )
            )
            builder.append(" ")
            builder.append(
                computeAfterHoursChangePercent().formatValue(
                    true, "(", "%)", 2, showCurrency = false, stripTrailingZeros = true
                )
            )
            builder.append("\n")
        }
        builder.append("\n")
    }
    if (dailyLow != null && dayHigh != null) {
        builder.append("Day: ")
        builder.append(dailyLow.formatPrice(format))
        builder.append(" - ")
        builder.append(dayHigh.formatPrice(format))
        builder.append("\n")
    }
    if (yearlyLow != null && yearlyHigh != null) {
        builder.append("52wk: ")
        builder.append(yearlyLow.formatPrice(format))
        builder.append(" - ")
        builder.append(yearlyHigh.formatPrice(format))
        builder.append("\n")
    }
    if (openPrice != null) {
        builder.append("Open: ")
        builder.append(openPrice.formatPrice(format))
        builder.append("\n")
    }
    if (previousClose != null) {
        builder.append("Previous Close: ")
        builder.append(previousClose.formatPrice(format))
        builder.append("\n")
    }
    // formatCompact's result is checked for emptiness, not just for null, before the line is
    // added.
    val marketCapText = marketCap?.formatCompact()
    if (!marketCapText.isNullOrEmpty()) {
        builder.append("Mkt Cap: ")
        builder.append(marketCapText)
        builder.append("\n")
    }
    if (priceEarningsRatio != null) {
        builder.append("P/E: ")
        builder.append(priceEarningsRatio.formatNumber())
        builder.append("\n")
    }
    if (earningsPerShare != null) {
        builder.append("EPS: ")
        builder.append(earningsPerShare.formatNumber())
        builder.append("\n")
    }
    val currentVolume = volume
    if (currentVolume != null && !currentVolume.isZero()) {
        builder.append("Vol: ")
        builder.append(currentVolume.formatCompact())
        builder.append("\n")
    }
    val currentAverageVolume = averageVolume
    if (currentAverageVolume != null && !currentAverageVolume.isZero()) {
        builder.append("Avg Vol (3m): ")
        builder.append(currentAverageVolume.formatCompact())
        builder.append("\n")
    }
    if (beta != null) {
        builder.append("Beta: ")
        builder.append(beta.formatNumber())
        builder.append("\n")
    }
    // One line covers both values and prints whenever either is present.
    if (dividend != null || dividendYield != null) {
        builder.append("Div/Yld: ")
        builder.append(dividend.formatNumber())
        builder.append("/")
        builder.append(dividendYield.formatNumber())
        builder.append("\n")
    }
    if (!notes.isNullOrEmpty()) {
        builder.append("\nNotes: ")
        builder.append(notes)
        builder.append("\n")
    }
    // The closing line takes its text from the remote config value for APP_MARKETING_PAGE.
    return builder.append("\nShared via MSP app: ").append(config.getString(ConfigKey.APP_MARKETING_PAGE)).toString()
}

/**
 * Uses the quote name when it has text, otherwise the formatName label, so a cash quote without a
 * name shows its symbol without the suffix.
 */
fun Quote.shareTitle(): String {
    val builder = StringBuilder("Quote for ")
    val name = name
    if (!name.isNullOrBlank()) {
        builder.append(name)
    } else {
        builder.append(formatName(this))
    }
    return builder.toString()
}

/**
 * Applies pre-market and post-market prices, then rebuilds the extended change fields. It returns
 * true only when a new extended price was stored. A zero time counts as absent. Each session is
 * accepted only when its time passes isInvalidTimestamp, is not earlier than the stored
 * extendedPriceTimeMs and comes with a non-zero price. If isInvalidTimestamp flags either time,
 * the method returns false at once and leaves any pre-market values already written in place.
 */
fun Quote.updateExtendedHours(
    config: RemoteConfig,
    preMarketTime: Long?,
    preMarketPrice: Double?,
    postMarketTime: Long?,
    postMarketPrice: Double?,
    extendedChange: Double?,
    extendedChangePercent: Double?,
): Boolean {
    var updated = false
    val preTime = preMarketTime?.takeIf { it != 0L }
    if (preTime != null) {
        if (isInvalidTimestamp(config, preTime)) {
            return false
        }
        val current = extendedPriceTimeMs
        // An equal time is accepted, so a repeated timestamp with a new price overwrites the
        // stored one.
        if (current == null || preTime >= current) {
            val extendedPrice = MoneyMath.toMoney(preMarketPrice)
            if (!extendedPrice.isNullOrZero()) {
                extendedPriceTimeMs = preTime
                this.extendedPrice = extendedPrice
                updated = true
            }
        }
    }
    // This runs after the pre-market block and compares against the time that block may have just
    // written. With pre at 1000 and post at 2000, the post-market price wins; with post at 500, it
    // is skipped.
    val postTime = postMarketTime?.takeIf { it != 0L }
    if (postTime != null) {
        if (isInvalidTimestamp(config, postTime)) {
            return false
        }
        val current = extendedPriceTimeMs
        if (current == null || postTime >= current) {
            val extendedPrice = MoneyMath.toMoney(postMarketPrice)
            if (!extendedPrice.isNullOrZero()) {
                extendedPriceTimeMs = postTime
                this.extendedPrice = extendedPrice
                updated = true
            }
        }
    }
    val regularTime = priceTimeMs
    val extendedTime = extendedPriceTimeMs
    // The change fields are kept only when the extended time is strictly later than the regular
    // price time. Otherwise all extended fields are cleared, even if a price was just stored, in
    // which case the method still returns true.
    val changePercent: Decimal?
    if (regularTime != null && extendedTime != null && extendedTime > regularTime) {
        if (!updated) {
            // Nothing new was stored, so the existing change fields stay as they are and the
            // method returns false.
            return updated
        }
        // The feed's change values are used only as a pair. If either is missing, both are
        // recomputed from the stored prices.
        if (extendedChange != null && extendedChangePercent != null) {
            this.extendedChange = MoneyMath.toMoney(extendedChange)
            changePercent = MoneyMath.toMoney(extendedChangePercent)
        } else {
            this.extendedChange = computeAfterHoursChange()
            changePercent = computeAfterHoursChangePercent()
        }
    } else {
        // Extended-hours data is older than the regular price, so drop it
        changePercent = null
        extendedPriceTimeMs = null
        this.extendedPrice = null
        this.extendedChange = null
    }
    this.extendedChangePercent = changePercent
    return updated
}

/**
 * Stores a new regular price, change and percent, and returns true only when they were written. It
 * needs a non-zero price and a non-zero time that isInvalidTimestamp does not flag. An older time
 * is accepted only when the stored time is flagged or the stored price is far too high.
 */
fun Quote.updatePrice(
    config: RemoteConfig,
    currency: String?,
    time: Long?,
    newPrice: Double?,
    change: Double?,
    changePercent: Double?,
): Boolean {
    if (newPrice != null && !MoneyMath.isZero(newPrice) && time != null && time != 0L) {
        if (isInvalidTimestamp(config, time)) {
            return false
        }
        var storedPriceTooHigh: Boolean
        // With the flag off, only the time checks apply. With it on, a stored price of 500000 and
        // a new price of 40 sets storedPriceTooHigh, since 400000 is less than 500000. If the
        // config multiplier is 1000, a stored price of 2 rejects any new price above 2000.
        if (config.getBoolean(ConfigKey.ENABLE_PRICE_BILLIONS_FIX)) {
            val current = price?.toDouble()
            if (current != null) {
                val multiplier = config.getLong(ConfigKey.PRICE_BILLIONS_FIX_MULTIPLIER)
                storedPriceTooHigh = current > newPrice * 10000
                // Reject a new price that is implausibly larger than the stored one
                if (current > 0.001 && newPrice > current * multiplier) {
                    return false
                }
            } else {
                storedPriceTooHigh = false
            }
        } else {
            storedPriceTooHigh = false
        }
        val newTime = time.takeIf { it != 0L }
        if (newTime != null) {
            val currentTime = priceTimeMs
            // When the stored time is itself flagged, or the stored price is too high, the new
            // price replaces it even when its time is older.
            val overrideTime = if (currentTime != null && isInvalidTimestamp(config, currentTime)) true else storedPriceTooHigh
            if (currentTime == null || newTime >= currentTime || overrideTime) {
                val priceValue = MoneyMath.toMoney(newPrice)
                if (priceValue.isNullOrZero()) {
                    return false
                }
                // Change and percent are written even when they convert to null, so a price
                // without change data clears the previous change.
                val changeValue = MoneyMath.toMoney(change)
                val changePercentValue = MoneyMath.toMoney(changePercent)
                priceTimeMs = newTime
                price = priceValue
                dailyChange = changeValue
                dailyChangePercent = changePercentValue
                // A blank currency keeps the previous one.
                if (!currency.isNullOrBlank()) {
                    this.currency = currency
                }
                return true
            }
        }
    }
    return false
}

/**
 * Merges descriptive and daily-range fields from a feed. A null argument, or one that converts to
 * null, leaves its field untouched. Blank names and exchanges are ignored. The day change is
 * rebuilt from close, and a zero open is derived from price and change. Because that derivation
 * reads dailyChange, the day change is fixed before the open is handled.
 */
fun Quote.updateFields(
    longName: String? = null,
    exchangeName: String? = null,
    close: Double? = null,
    open: Double? = null,
    dayHigh: Double? = null,
    dayLow: Double? = null,
    yearHigh: Double? = null,
    yearLow: Double? = null,
    averageVolume: Long? = null,
    volume: Long? = null,
    marketCap: Double? = null,
    sharesFloat: Double? = null,
) {
    if (!longName.isNullOrBlank()) {
        this.name = longName
    }
    if (!exchangeName.isNullOrBlank()) {
        this.exchange = exchangeName
    }
    var changePercent: Decimal? = null
    val closeValue = if (close != null) MoneyMath.toMoney(close) else null
    if (closeValue != null) {
        this.previousClosePrice = closeValue
    }
    val currentChange = dailyChange
    val currentPrice = price
    // A day change equal to the price means it was computed without a base, so recompute it
    if (currentChange != null && currentPrice != null && currentPrice.compareTo(currentChange) == 0) {
        if (closeValue != null) {
            // With a price of 105, a stored change of 105 and a close of 100, the change becomes 5
            // and the percent is 5 relative to 100 at scale 4.
            val newChange = currentPrice.subtract(closeValue)
            dailyChange = newChange
            changePercent = newChange.percentOf(closeValue, 4)
        } else {
            // Without a close there is no base, so the change is cleared and the following line
            // clears the percent as well.
            dailyChange = null
        }
        dailyChangePercent = changePercent
    }
    if (open != null) {
        val value = MoneyMath.toMoney(open)
        if (value != null) {
            // A zero open is treated as missing and derived as price minus day change,
            // so 105 - 5 gives 100. It is left alone if either value is null.
            if (value.isZero()) {
                val latestPrice = price
                val latestChange = dailyChange
                if (latestPrice != null && latestChange != null) {
                    this.openPrice = latestPrice.subtract(latestChange)
                }
            } else {
                this.openPrice = value
            }
        }
    }
    // Each range bound is written on its own, so a feed that sends only a low leaves the stored
    // high as it was.
    if (dayLow != null) {
        val value = MoneyMath.toMoney(dayLow)
        if (value != null) {
            this.dailyLow = value
        }
    }
    if (dayHigh != null) {
        val value = MoneyMath.toMoney(dayHigh)
        if (value != null) {
            this.dayHigh = value
        }
    }
    if (yearLow != null) {
        val value = MoneyMath.toMoney(yearLow)
        if (value != null) {
            this.yearlyLow = value
        }
    }
    if (yearHigh != null) {
        val value = MoneyMath.toMoney(yearHigh)
        if (value != null) {
            this.yearlyHigh = value
        }
    }
    if (volume != null) {
        val value: Decimal? = Decimal(volume)
        if (value != null) {
            this.volume = value
        }
    }
    if (averageVolume != null) {
        val value: Decimal? = Decimal(averageVolume)
        if (value != null) {
            this.averageVolume = value
        }
    }
    if (marketCap != null) {
        val value = MoneyMath.toMoney(marketCap)
        if (value != null) {
            this.marketCap = value
        }
    }
    // The float value is stored in outstandingShares.
    if (sharesFloat != null) {
        val value = MoneyMath.toMoney(sharesFloat)
        if (value != null) {
            this.outstandingShares = value
        }
    }
}
