package app.portfolio.lots

import co.calderen.shared.data.remote.response.MspConfigResponse
import common.ConfigKey
import common.Decimal
import app.di.RemoteConfig
import common.formatCompact
import common.formatNumber
import common.formatPrice
import common.formatValue
import common.isInvalidTimestamp
import common.isNullOrZero
import common.percentOf
import db.Holding
import model.DetailedQuote
import model.Quote
import model.QuoteInfo
import model.SymbolInfo
import settings.CurrencyFormat
import settings.priceDecimals
import symbols.isCash
import symbols.isCashSymbol
import symbols.isManual
import types.SymbolType
import types.formatSymbol
import util.exchangeSuffix
import util.formatDateTime
import util.isZero
import util.nonZeroOrNull
import util.normalizeCurrency
import util.toDecimal

/**
 * Resets the market data fields to null. With clearDetails false, longName, quoteType,
 * exchangeName and the description stay, so the quote keeps its identity while its prices reload.
 */
fun Quote.clearQuoteData(clearDetails: Boolean = true) {
    close = null
    price = null
    priceTime = null
    afterHoursPrice = null
    afterHoursTime = null
    dayChange = null
    dayChangePercent = null
    dividendYield = null
    open = null
    dayHigh = null
    dayLow = null
    yearHigh = null
    yearLow = null
    marketCap = null
    peRatio = null
    previousClose = null
    dividend = null
    averageVolume = null
    volume = null
    eps = null
    beta = null
    bid = null
    ask = null
    bidSize = null
    askSize = null
    fiftyDayAverage = null
    twoHundredDayAverage = null
    sharesOutstanding = null
    forwardPe = null
    priceToBook = null
    targetPrice = null
    earningsDate = null
    exDividendDate = null
    if (clearDetails) {
        longName = null
        quoteType = null
        exchangeName = null
        (this as? DetailedQuote)?.description = null
    }
}

/**
 * Non-null only when both prices exist and the after-hours time is not older than the regular
 * price time. For example, 101.50 after hours against 100.00 regular gives 1.50.
 */
fun Quote.computeAfterHoursChange(): Decimal? {
    val regularPrice = price
    val extendedPrice = afterHoursPrice
    return if (extendedPrice != null && regularPrice != null && hasCurrentAfterHours()) {
        extendedPrice.subtract(regularPrice)
    } else {
        null
    }
}

/**
 * The percentage is taken against the regular price at scale 4. It is null when either price is
 * missing, the after-hours data is stale, or the regular price is zero, which would otherwise
 * divide by zero.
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
 * Falls back to the symbol when the name is null or blank.
 */
fun QuoteInfo.displayName(): String {
    val name = name
    return if (name.isNullOrBlank()) symbol else name
}

/**
 * A custom display symbol always wins. Unlisted and cash symbols are passed through formatSymbol,
 * and any other symbol is returned unchanged.
 */
fun Holding.symbolLabel(): String {
    var label = symbol
    val custom = displaySymbol
    if (!custom.isNullOrBlank()) {
        label = custom
    } else {
        val type = if (label.isUnlistedSymbol()) {
            SymbolType.UNLISTED
        } else {
            if (!label.isCashSymbol()) {
                return label
            }
            SymbolType.CASH
        }
        label = formatSymbol(label, type)
    }
    return label
}

/**
 * Same rules as the Holding version, but the unlisted and cash checks come from this SymbolInfo
 * itself.
 */
fun SymbolInfo.symbolLabel(): String {
    var label = symbol
    val custom = displaySymbol
    if (!custom.isNullOrBlank()) {
        label = custom
    } else {
        val type = if (isUnlisted()) {
            SymbolType.UNLISTED
        } else {
            if (!isCash()) {
                return label
            }
            SymbolType.CASH
        }
        label = formatSymbol(label, type)
    }
    return label
}

/**
 * Blank symbols never match. A listed exchange suffix matches first. Only non-cash, non-manual
 * quotes with a non-empty currency can then match through the currencies map.
 */
fun QuoteInfo.isInConfig(response: MspConfigResponse): Boolean {
    if (symbol.isBlank()) {
        return false
    }
    val suffix = symbol.exchangeSuffix()
    if (!suffix.isBlank() && response.exchanges != null && response.exchanges!!.contains(suffix)) {
        return true
    }
    if (!isCash() && !isManual()) {
        val currency = currency
        if (currency != null && currency.isNotEmpty()) {
            if (response.currencies != null && response.currencies!!.containsKey(currency)) {
                return true
            }
            currency.normalizeCurrency() == currency
        }
    }
    return false
}

/**
 * Equal timestamps count as current here, while updateExtendedHours keeps extended data only when
 * it is strictly later.
 */
fun QuoteInfo.hasCurrentAfterHours(): Boolean {
    val regularTime = priceTime
    val extendedTime = afterHoursTime
    return regularTime != null && extendedTime != null && extendedTime >= regularTime
}

/**
 * Builds plain text for sharing. Each optional line appears only when its data is present, and a
 * zero day change, volume or average volume is left out.
 */
fun Quote.shareText(format: CurrencyFormat, config: RemoteConfig): String {
    val symbolText = if (exchange != null && exchange!!.isNotEmpty()) {
        symbolLabel() + " (" + exchange + ")"
    } else {
        symbolLabel()
    }
    val builder = StringBuilder()
    builder.append(name)
    builder.append(" - ")
    builder.append(symbolText)
    builder.append("\n\nPrice: ")
    builder.append(price.formatPrice(format))
    builder.append(" (")
    builder.append(priceTime?.formatDateTime())
    builder.append(")\n")
    if (!dayChange.isNullOrZero()) {
        builder.append("Day Change: ")
        builder.append(
            dayChange.formatValue(
                true, null, decimals = format.priceDecimals(), showCurrency = true, stripTrailingZeros = true
            )
        )
        if (dayChangePercent != null) {
            builder.append(" ")
            builder.append(
                dayChangePercent.formatValue(true, "(", "%)", 2, showCurrency = false, stripTrailingZeros = true)
            )
        }
        builder.append("\n")
    }
    if (afterHoursPrice != null) {
        builder.append("After-hours: ")
        builder.append(
            afterHoursPrice.formatValue(
                false, null, decimals = format.priceDecimals(), showCurrency = true, stripTrailingZeros = false
            )
        )
        builder.append(" (")
        builder.append(afterHoursTime?.formatDateTime())
        builder.append(")\n")
        val change = computeAfterHoursChange()
        if (!change.isNullOrZero()) {
            builder.append("After-hours Change: ")
            builder.append(
                change.formatValue(
                    true, null, decimals = format.priceDecimals(), showCurrency = true, stripTrailingZeros = true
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
    if (dayLow != null && dayHigh != null) {
        builder.append("Day: ")
        builder.append(dayLow.formatPrice(format))
        builder.append(" - ")
        builder.append(dayHigh.formatPrice(format))
        builder.append("\n")
    }
    if (yearLow != null && yearHigh != null) {
        builder.append("52wk: ")
        builder.append(yearLow.formatPrice(format))
        builder.append(" - ")
        builder.append(yearHigh.formatPrice(format))
        builder.append("\n")
    }
    if (open != null) {
        builder.append("Open: ")
        builder.append(open.formatPrice(format))
        builder.append("\n")
    }
    if (previousClose != null) {
        builder.append("Previous Close: ")
        builder.append(previousClose.formatPrice(format))
        builder.append("\n")
    }
    val marketCapText = marketCap?.formatCompact()
    if (!marketCapText.isNullOrEmpty()) {
        builder.append("Mkt Cap: ")
        builder.append(marketCapText)
        builder.append("\n")
    }
    if (peRatio != null) {
        builder.append("P/E: ")
        builder.append(peRatio.formatNumber())
        builder.append("\n")
    }
    if (eps != null) {
        builder.append("EPS: ")
        builder.append(eps.formatNumber())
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
    // The footer link comes from remote config, so it can change without a new build.
    return builder.append("\nShared via MSP app: ").append(config.getString(ConfigKey.APP_MARKETING_PAGE)).toString()
}

fun Quote.shareTitle(): String {
    val builder = StringBuilder("Quote for ")
    val name = name
    if (!name.isNullOrBlank()) {
        builder.append(name)
    } else {
        builder.append(symbolLabel())
    }
    return builder.toString()
}

/**
 * Pre-market is applied before post-market. Each one replaces the stored value only when its time
 * is not older, so the later of the two wins. A zero time or a zero or missing price is ignored.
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
    val preTime = preMarketTime.nonZeroOrNull()
    if (preTime != null) {
        // An invalid timestamp aborts the whole update with false, even though the stored fields
        // are left as they are.
        if (config.isInvalidTimestamp(preTime)) {
            return false
        }
        val current = afterHoursTime
        if (current == null || preTime >= current) {
            val extendedPrice = preMarketPrice.toDecimal()
            if (!extendedPrice.isNullOrZero()) {
                afterHoursTime = preTime
                afterHoursPrice = extendedPrice
                updated = true
            }
        }
    }
    val postTime = postMarketTime.nonZeroOrNull()
    if (postTime != null) {
        if (config.isInvalidTimestamp(postTime)) {
            // The pre-market values may already have been written when this returns false.
            return false
        }
        val current = afterHoursTime
        if (current == null || postTime >= current) {
            val extendedPrice = postMarketPrice.toDecimal()
            if (!extendedPrice.isNullOrZero()) {
                afterHoursTime = postTime
                afterHoursPrice = extendedPrice
                updated = true
            }
        }
    }
    val regularTime = priceTime
    val extendedTime = afterHoursTime
    val changePercent: Decimal?
    if (regularTime != null && extendedTime != null && extendedTime > regularTime) {
        // When nothing new was applied, the stored change values are left untouched.
        if (!updated) {
            return updated
        }
        // Provider-supplied change values are used only when both are given. Otherwise they are
        // derived from the stored prices.
        if (extendedChange != null && extendedChangePercent != null) {
            afterHoursChange = extendedChange.toDecimal()
            changePercent = extendedChangePercent.toDecimal()
        } else {
            afterHoursChange = computeAfterHoursChange()
            changePercent = computeAfterHoursChangePercent()
        }
    } else {
        // Extended-hours data is older than the regular price, so drop it
        changePercent = null
        afterHoursTime = null
        afterHoursPrice = null
        afterHoursChange = null
    }
    afterHoursChangePercent = changePercent
    return updated
}

/**
 * Accepts a price only when it is non-zero, has a non-zero valid time and is not older than the
 * stored one, unless an override applies. Returns true only when the fields were written.
 */
fun Quote.updatePrice(
    config: RemoteConfig,
    marketState: String?,
    time: Long?,
    newPrice: Double?,
    change: Double?,
    changePercent: Double?,
): Boolean {
    if (newPrice != null && !newPrice.isZero() && time != null && time != 0L) {
        if (config.isInvalidTimestamp(time)) {
            return false
        }
        var storedPriceTooHigh: Boolean
        // Guards against prices that are off by a large factor, controlled by remote config.
        if (config.getBoolean(ConfigKey.ENABLE_PRICE_BILLIONS_FIX)) {
            val current = price?.toDouble()
            if (current != null) {
                val multiplier = config.getLong(ConfigKey.PRICE_BILLIONS_FIX_MULTIPLIER)
                // For example, a stored 1,000,000 against a new 50 marks the stored price as too
                // high, which lets the new price replace it even if its time is older.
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
        val newTime = time.nonZeroOrNull()
        if (newTime != null) {
            val currentTime = priceTime
            // A stored time that is itself invalid also allows an older update through.
            val overrideTime = if (currentTime != null && config.isInvalidTimestamp(currentTime)) true else storedPriceTooHigh
            if (currentTime == null || newTime >= currentTime || overrideTime) {
                val priceValue = newPrice.toDecimal()
                if (priceValue.isNullOrZero()) {
                    return false
                }
                val changeValue = change.toDecimal()
                val changePercentValue = changePercent.toDecimal()
                priceTime = newTime
                price = priceValue
                dayChange = changeValue
                dayChangePercent = changePercentValue
                // A blank market state keeps the previous one.
                if (!marketState.isNullOrBlank()) {
                    this.marketState = marketState
                }
                return true
            }
        }
    }
    return false
}

/**
 * Null or blank arguments leave the matching fields unchanged, so partial detail responses can be
 * merged.
 */
fun Quote.updateDetails(
    longName: String? = null,
    exchangeName: String? = null,
    close: Double? = null,
    previousClose: Double? = null,
    dayLow: Double? = null,
    dayHigh: Double? = null,
    yearLow: Double? = null,
    yearHigh: Double? = null,
    volume: Long? = null,
    averageVolume: Long? = null,
    dividend: Double? = null,
    dividendYield: Double? = null,
) {
    if (!longName.isNullOrBlank()) {
        this.longName = longName
    }
    if (!exchangeName.isNullOrBlank()) {
        this.exchangeName = exchangeName
    }
    var changePercent: Decimal? = null
    val closeValue = if (close != null) close.toDecimal() else null
    if (closeValue != null) {
        this.close = closeValue
    }
    val currentChange = dayChange
    val currentPrice = price
    // A day change equal to the price means it was computed without a base, so recompute it
    if (currentChange != null && currentPrice != null && currentPrice.compareTo(currentChange) == 0) {
        if (closeValue != null) {
            val newChange = currentPrice.subtract(closeValue)
            dayChange = newChange
            // For example, a price of 105 with a close of 100 gives a change of 5, and the
            // percentage is taken at scale 4.
            changePercent = newChange.percentOf(closeValue, 4)
        } else {
            dayChange = null
        }
        dayChangePercent = changePercent
    }
    if (previousClose != null) {
        val value = previousClose.toDecimal()
        if (value != null) {
            // A zero previous close is treated as missing and derived as price minus day change,
            // so 105 - 5 gives 100. It is left alone if either value is null.
            if (value.isZero()) {
                val latestPrice = price
                val latestChange = dayChange
                if (latestPrice != null && latestChange != null) {
                    this.previousClose = latestPrice.subtract(latestChange)
                }
            } else {
                this.previousClose = value
            }
        }
    }
    if (dayLow != null) {
        val value = dayLow.toDecimal()
        if (value != null) {
            this.dayLow = value
        }
    }
    if (dayHigh != null) {
        val value = dayHigh.toDecimal()
        if (value != null) {
            this.dayHigh = value
        }
    }
    if (yearLow != null) {
        val value = yearLow.toDecimal()
        if (value != null) {
            this.yearLow = value
        }
    }
    if (yearHigh != null) {
        val value = yearHigh.toDecimal()
        if (value != null) {
            this.yearHigh = value
        }
    }
    if (volume != null) {
        val value = volume.toDecimal()
        if (value != null) {
            this.volume = value
        }
    }
    if (averageVolume != null) {
        val value = averageVolume.toDecimal()
        if (value != null) {
            this.averageVolume = value
        }
    }
    if (dividend != null) {
        val value = dividend.toDecimal()
        if (value != null) {
            this.dividend = value
        }
    }
    if (dividendYield != null) {
        val value = dividendYield.toDecimal()
        if (value != null) {
            this.dividendYield = value
        }
    }
}
