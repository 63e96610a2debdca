/*
 * Extension functions here turn nullable Money amounts into display text, pick how many fraction
 * digits small amounts need, choose a tone by sign, and convert amounts by an exchange rate, with
 * the MoneyFormat object exposing each one as a static call. Most text goes through
 * formatWithAffixes, which writes any sign itself and formats only the magnitude through
 * Money.format. Money.format in turn asks computeFractionDigits, helped by findBestScale, for the
 * digit count. The currency variants then attach a label taken from config.aliases or from
 * MspCurrencies. applyExchangeRate divides, or with invert multiplies, by a factor of 100 or by a
 * looked-up rate.
 */
package app.di

import app.portfolio.MspCurrencies
import app.portfolio2.AppPreferences
import app.portfolio2.PriceTone
import app.portfolio2.getQuotesPrecision
import app.portfolio2.selectInverseFontColor
import app.portfolio2.selectNormalFontColor
import app.portfolio4.Quote
import app.portfolio4.Quote2
import app.portfolio4.QuoteFields
import app.quoteform.HoldingRules
import app.support.SymbolCleaner
import app.support.substringAfterLastDot
import co.calderen.shared.data.remote.response.MspConfigResponse

/**
 * Builds the text as prefix, sign, formatted magnitude and suffix, in that order; prefix and
 * suffix are skipped when null.
 */
fun Money?.formatWithAffixes(
        showPlusSign: Boolean,
        prefix: String? = null,
        suffix: String? = null,
        scale: Int,
        zeroText: String? = null,
        isCommissionDigit: Boolean,
        useScientificNotationForExtremeAmount: Boolean
    ): String {
    // A null amount gives zeroText, or "" when that is null too. A zero amount is still formatted
    // as a number, so zeroText never replaces a real zero.
    return if (this == null) {
        zeroText?.let { it } ?: ""
    } else {
        val result = StringBuilder()
        var ammt: Money = this
        if (prefix != null) {
            result.append(prefix)
        }
        // A zero amount is neither positive nor negative and gets no sign. A negative one gets "-
        // " and is negated, so the formatter only ever sees the magnitude.
        if (ammt.isPositive) {
            if (showPlusSign) {
                result.append("+ ")
            }
        } else if (ammt.isNegative) {
            result.append("- ")
            ammt = ammt.negate
        }
        result.append(ammt.format(scale, isCommissionDigit, useScientificNotationForExtremeAmount))
        if (suffix != null) {
            result.append(suffix)
        }
        result.toString()
    }
}

/**
 * Checks the thresholds from largest to smallest and divides to four decimals; toString strips
 * trailing zeros. For example, 1,500,000 becomes 1.5000 and then "1.5M", and exactly 1000 becomes
 * "1K". Negative amounts fail every comparison and fall through to the plain branch.
 */
fun Money.formatAbbreviated(): String {
    return when {
        this >= Money.TRILLION -> divide(Money.TRILLION, 4).toString() + 'T'
        this >= Money.BILLION -> divide(Money.BILLION, 4).toString() + 'B'
        this >= Money.MILLION -> divide(Money.MILLION, 4).toString() + 'M'
        this >= Money.THOUSAND -> divide(Money.THOUSAND, 4).toString() + 'K'
        else -> divide(Money.ONE, 4).toString()
    }
}

/**
 * Formats the magnitude, adds the currency, then puts the sign back in front of the whole text, so
 * the result reads "- 5 USD" rather than "-5 USD".
 */
fun Money?.formatCurrencyAmount(
        config: MspConfigResponse,
        currencyId: String?,
        scale: Int,
        showPlusSign: Boolean,
        isCommissionDigit: Boolean,
        useScientificNotationForExtremeAmount: Boolean
    ): String {
    if (this == null) {
        return ""
    }
    var localAmount = if (this.isNegative) {
        this.negate
    } else {
        this
    }
    val formatted = localAmount.formatWithAffixes(
        false,
        null,
        null,
        scale,
            null,
            isCommissionDigit,
        useScientificNotationForExtremeAmount
    )
    // A null, blank or "Default" id leaves the bare number. Otherwise the MspCurrencies lookup is
    // used, and when it gives null the number is followed by a space and the raw id.
    var withCurrency = if (currencyId == null || currencyId.isBlank() || currencyId == "Default") formatted else {
        MspCurrencies.resolveCurrencyName(config, currencyId, formatted) ?: "$formatted $currencyId"
    }
    // Negative amounts always get "- ". Zero amounts, and positive ones when showPlusSign is
    // false, stay unsigned.
    if (this.isNegative) {
        return "- $withCurrency"
    } else if (!this.isPositive || !showPlusSign) {
        return withCurrency
    } else {
        withCurrency = "+ $withCurrency"
    }
    return withCurrency
}

/**
 * A null amount returns zeroText. Otherwise the number always uses the precision from prefs and
 * passes isCommissionDigit = true to the formatter. The caller's isCommissionDigit only decides
 * whether a currency label is added.
 */
fun Money?.formatCurrency(
        config: MspConfigResponse,
        prefs: AppPreferences,
        currencyId: String?,
        isCommissionDigit: Boolean,
        zeroText: String = "",
        localeSensitive: Boolean = false,
        useScientificNotationForExtremeAmount: Boolean
    ): String {
    if (this == null) {
        return zeroText
    }
    val formatted = this.formatWithAffixes(
            showPlusSign = false,
            scale = getQuotesPrecision(prefs),
        isCommissionDigit = true,
        useScientificNotationForExtremeAmount = useScientificNotationForExtremeAmount
    )
    // A commission digit, or a missing currency id, gives the bare number with no label.
    return if (isCommissionDigit || currencyId == null || currencyId.isBlank()) {
        formatted
    } else {
        val labels = config.aliases
        if (config.currencies != null) {
            var showPrefix = true
            // The raw id is shown without prefix placement when there is no alias map, the id has
            // no alias, or localeSensitive is set and the id is "ILS". Otherwise the alias is used
            // with showPrefix true. containsKey is checked first, so getValue finds the key.
            var displayTag = if (labels == null || !labels.containsKey(currencyId) || (localeSensitive && currencyId == "ILS")) {
                showPrefix = false
                currencyId
            } else {
                labels.getValue(currencyId) as String?
            }
            // When config.currencies is null or the template gives null, control falls through to
            // number, space, id.
            val formattedWithCurrency = MspCurrencies.formatTemplate(
                    config,
                    displayTag,
                    formatted,
                    showPrefix
            )
            if (formattedWithCurrency != null) {
                return formattedWithCurrency
            }
        }
        "$formatted $currencyId"
    }
}

/**
 * The scale applies before the multiplication by 100. For example, 1 of 3 at scale 2 gives 0.33
 * and then 33.00, while scale 4 gives 33.33. A zero total yields zero, because divide returns
 * ZERO.
 */
fun Money.ratioAsPercent(total: Money, scale: Int): Money {
    return this.divide(total, scale).multiply(Money.HUNDRED)
}

/**
 * Null and zero amounts keep the neutral tone. Positive and negative amounts each pass positive
 * and negative to a different selector that also reads prefs.
 */
fun Money?.selectBySign(prefs: AppPreferences, positive: PriceTone, negative: PriceTone, neutral: PriceTone): PriceTone {
    var neutral = neutral
    if (this != null) {
        if (this.compareMoney(Money.ZERO) > 0) {
            neutral = selectInverseFontColor(prefs, positive, negative)
        } else if (this.compareMoney(Money.ZERO) < 0) {
            neutral = selectNormalFontColor(prefs, positive, negative)
        }
    }

    return neutral
}

/**
 * Returns the number of fraction digits to show. When [forceScale] is set, small values get extra
 * fraction digits, limited by [maxFractionDigits] or, for commission digits, [maxFractionForCommissionDigits].
 */
fun Money.computeFractionDigits(
        forceScale: Boolean,
        numFractionDigits: Int,
        isCommissionDigit: Boolean,
        maxFractionDigits: Int = 5,
        maxFractionForCommissionDigits: Int = 3
    ): Int {
    // Without forceScale the requested digits are returned unchanged, and the 16-digit cap at the
    // end is not applied.
    if (!forceScale) {
        return numFractionDigits
    }

    var cappedMaxFractionDigits = maxFractionDigits
    if (isCommissionDigit) {
        cappedMaxFractionDigits = maxFractionForCommissionDigits
    }

    var fractionDigits = numFractionDigits

    // Extra digits are only considered for non-zero values whose own scale differs from the
    // requested count.
    if ((getScale() == -1 || getScale() != fractionDigits) && !isZero()) {
        var thresholdNeededToShowMoreDigits = 0
        var rounded = roundTo(fractionDigits)
        if (!rounded.isZero()) {
            // tenth is 1 divided by 10 to the power fractionDigits, kept at fractionDigits
            // decimals, so it is 0.01 for two digits.
            val tenth = Money.ONE.divide(Money.TEN.pow(Money(fractionDigits)), fractionDigits)
            // The smaller the rounded value, the lower the threshold and the more extra digits
            // allowed. With fractionDigits = 2, 0.0345 rounds to 0.03, which is below 0.10, so the
            // threshold is 1 and up to 5 − 1 = 4 extra digits are allowed. Values of 100000 units
            // or more keep a threshold of 0 and get no extra digits.
            if (rounded.compareMoney(tenth.multiply(Money.TEN)) < 0) {
                thresholdNeededToShowMoreDigits = 1
            } else if (rounded.compareMoney(tenth.multiply(Money.HUNDRED)) < 0) {
                thresholdNeededToShowMoreDigits = 2
            } else if (rounded.compareMoney(tenth.multiply(Money.THOUSAND)) < 0) {
                thresholdNeededToShowMoreDigits = 3
            } else if (rounded.compareMoney(tenth.multiply(Money.THOUSAND).multiply(Money.TEN)) < 0) {
                thresholdNeededToShowMoreDigits = 4
            } else if (rounded.compareMoney(tenth.multiply(Money.THOUSAND).multiply(Money.HUNDRED)) < 0) {
                thresholdNeededToShowMoreDigits = 5
            }

            if (thresholdNeededToShowMoreDigits > 0) {
                fractionDigits = findBestScale(this, fractionDigits, rounded, cappedMaxFractionDigits - thresholdNeededToShowMoreDigits)
            }
        } else {
            // When the value rounds to zero, digits are added one at a time until it does not,
            // stopping at 16. For example, 0.000123 stops at 4 digits with 0.0001.
            while (rounded.isZero() && fractionDigits < 16) {
                ++fractionDigits
                rounded = roundTo(fractionDigits)
            }

            val tenth = Money.ONE.divide(Money.TEN.pow(Money(fractionDigits)), fractionDigits)
            // A first non-zero digit above 1, such as 0.0003 for 0.00028, allows one fewer extra
            // digit.
            if (rounded.compareMoney(tenth) > 0) {
                --cappedMaxFractionDigits
            }

            fractionDigits = findBestScale(this, fractionDigits, rounded, cappedMaxFractionDigits)
        }
    }

    // The result never exceeds 16 fraction digits.
    return Math.min(16, fractionDigits)
}

fun currencyLabel(currencyId: String, config: MspConfigResponse): String {
    val labels = config.aliases
    return if (labels != null && labels.containsKey(currencyId)) labels.getValue(currencyId) as String else currencyId
}

/**
 * Returns the fewest fraction digits that still give the same value as rounding at fractionDigits
 * plus maxExtraFractionDigits, or fractionDigits itself when that maximum adds nothing. Scales of
 * 16 or more are skipped.
 */
private fun findBestScale(money: Money, fractionDigits: Int, start: Money, maxExtraFractionDigits: Int): Int {
    if (maxExtraFractionDigits <= 0) {
        return fractionDigits
    } else {
        var scale = fractionDigits
        var last = start

        var valueAtI: Money
        for(i in maxExtraFractionDigits downTo 1) {
            val currentScale = fractionDigits + i
            if (currentScale < 16) {
                valueAtI = money.roundTo(currentScale)
                // Equality is numeric through Money.equals, so 0.03450 equals 0.0345. The first
                // step returns early when rounding at the most digits matches start. Later steps
                // keep dropping digits while the value stays the same and return the previous
                // scale once it changes. For 0.0345 from 2 digits, the values at 6, 5 and 4 digits
                // match each other but 0.035 at 3 does not, so 4 is returned.
                if (if (last == valueAtI) currentScale >= scale else currentScale <= scale) {
                    return scale
                }

                last = valueAtI
                scale = currentScale
            }
        }

        return scale
    }
}



fun Money?.isNullOrZero(): Boolean {
    return this == null || this.isZero()
}

/**
 * Amounts are returned unchanged for a blank symbol or for quotes that HoldingRules.isTypeB or
 * isTypeD accepts.
 */
fun Money.applyExchangeRate(
        config: MspConfigResponse,
        quote: QuoteFields,
        invert: Boolean = false
    ): Money {
    if (quote.getSymbol().isBlank()) {
        return this
    } else if (!HoldingRules.isTypeB(quote) && !HoldingRules.isTypeD(quote)) {
        val currencyTag = (quote as? Quote2)?.currency ?: (quote as? Quote)?.currency
        if (currencyTag != null && !currencyTag.isBlank()) {
            // A currency tag found in config.aliases converts by a fixed factor of 100: it divides
            // to 10 decimals, or multiplies with invert. No rate is looked up in that case.
            if (config.aliases != null && config.aliases!!.containsKey(currencyTag)) {
                return if (invert) this.multiply(Money.HUNDRED) else this.divide(
                    Money.HUNDRED,
                    10
                )
            }
    
            // When SymbolCleaner.clean leaves the tag as it was, the amount is returned
            // unconverted. A null or blank tag skips both checks and goes on to the rate lookup.
            if (SymbolCleaner.clean(currencyTag) == currencyTag) {
                return this
            }
        }
    
        // The rate is looked up from the text after the last dot of the symbol. A null or zero
        // rate leaves the amount unchanged. Otherwise the amount is divided to 10 decimals, so a
        // rate of 1.25 turns 100 into 80, or with invert multiplied, turning 100 into 125.
        val rate = MspCurrencies.toYmExchange(config, substringAfterLastDot(quote.getSymbol()))
        return if (rate != null && !rate.isZero()) {
            if (invert) this.multiply(rate) else this.divide(rate, 10)
        } else this
    } else {
        return this
    }
}


/**
 * Adds a "%" suffix and, by default, "+ " for positive values; zero and negative values follow
 * formatWithAffixes.
 */
fun Money.formatPercent(isPlus: Boolean = true, scale: Int = 2): String {
    return formatWithAffixes(isPlus, suffix = "%", scale = scale, isCommissionDigit = false, useScientificNotationForExtremeAmount = false)
}

/**
 * "-" stands only for a null amount; the scale comes from prefs.
 */
fun Money?.formatDashedWithLocale(prefs: AppPreferences, useScientificNotationForExtremeAmount: Boolean): String {
    return formatWithAffixes(showPlusSign = false, prefix = null, suffix = null, zeroText = "-", scale = getQuotesPrecision(prefs), isCommissionDigit = true, useScientificNotationForExtremeAmount = useScientificNotationForExtremeAmount)
}

fun Money?.formatDashed(scale: Int = 2): String {
    return formatWithAffixes(showPlusSign = false, prefix = null, suffix = null, zeroText = "-", scale = scale, isCommissionDigit = false, useScientificNotationForExtremeAmount = false)
}

fun Money?.formatDashedNoZeroSign(prefs: AppPreferences): String {
    return formatDashedWithLocale(prefs, false)
}

/**
 * The formats above under the name that callers give them: MoneyFormat.x(money, ...) from Kotlin
 * and Java alike.
 */
object MoneyFormat {
    @JvmStatic fun formatWithAffixes(money: Money?, showPlusSign: Boolean, prefix: String? = null, suffix: String? = null, scale: Int, zeroText: String? = null, isCommissionDigit: Boolean, useScientificNotationForExtremeAmount: Boolean) =
        money.formatWithAffixes(showPlusSign, prefix, suffix, scale, zeroText, isCommissionDigit, useScientificNotationForExtremeAmount)
    @JvmStatic fun formatAbbreviated(money: Money) = money.formatAbbreviated()
    @JvmStatic fun formatCurrencyAmount(money: Money?, config: MspConfigResponse, currencyId: String?, scale: Int, showPlusSign: Boolean, isCommissionDigit: Boolean, useScientificNotationForExtremeAmount: Boolean) =
        money.formatCurrencyAmount(config, currencyId, scale, showPlusSign, isCommissionDigit, useScientificNotationForExtremeAmount)
    @JvmStatic fun formatCurrency(money: Money?, config: MspConfigResponse, prefs: AppPreferences, currencyId: String?, isCommissionDigit: Boolean, zeroText: String = "", localeSensitive: Boolean = false, useScientificNotationForExtremeAmount: Boolean) =
        money.formatCurrency(config, prefs, currencyId, isCommissionDigit, zeroText, localeSensitive, useScientificNotationForExtremeAmount)
    @JvmStatic fun ratioAsPercent(money: Money, total: Money, scale: Int) = money.ratioAsPercent(total, scale)
    @JvmStatic fun selectBySign(money: Money?, prefs: AppPreferences, positive: PriceTone, negative: PriceTone, neutral: PriceTone) = money.selectBySign(prefs, positive, negative, neutral)
    @JvmStatic fun isNullOrZero(money: Money?) = money.isNullOrZero()
    @JvmStatic @JvmOverloads fun applyExchangeRate(money: Money, config: MspConfigResponse, quote: QuoteFields, invert: Boolean = false) = money.applyExchangeRate(config, quote, invert)
    /** An amount in the quote's own units (pence for GBp) in the currency of the holding. */
    @JvmStatic fun convertCurrency(money: Money, config: MspConfigResponse, quote: QuoteFields) = money.applyExchangeRate(config, quote)
    /** The claimed amount of a short sale, in the quote's units, in the currency of the holding. */
    @JvmStatic fun claimedToBase(money: Money, config: MspConfigResponse, quote: QuoteFields) = money.applyExchangeRate(config, quote)
    /**
     * A null amount gives "" here, whereas formatDashed gives "-".
     */
    @JvmStatic @JvmOverloads fun formatPercent(money: Money?, isPlus: Boolean = true, scale: Int = 2) = money?.formatPercent(isPlus, scale) ?: ""
    @JvmStatic @JvmOverloads fun formatDashed(money: Money?, scale: Int = 2) = money.formatDashed(scale)
    @JvmStatic fun formatDashedNoZeroSign(money: Money?, prefs: AppPreferences) = money.formatDashedNoZeroSign(prefs)
    /** A plain number with grouping at the given scale, "" for none. */
    @JvmStatic fun formatNumber(money: Money?, scale: Int) = money.formatWithAffixes(false, scale = scale, isCommissionDigit = false, useScientificNotationForExtremeAmount = false)
}
