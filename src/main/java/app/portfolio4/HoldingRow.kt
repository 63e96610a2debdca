/*
 * Builds the display state of one holding row. The constructor takes a holding, the preferences,
 * the remote config response and string resources, and fills every text, colour and visibility
 * field in one pass, so afterwards the row only carries finished values. It runs all the
 * PositionFormatter calls on the holding's calc container first, then assigns the results to slots
 * chosen by preferences and flags. Percentage mode shows only a left value and an extra value and
 * clears the rest. The other path fills primary and secondary text, four value slots, an optional
 * second line, inline realized details and notes, which HoldingRowComparisons then compares field
 * by field.
 */
package app.portfolio4

import app.di.Money
import app.holdings.toCalcContainer
import app.di.MoneyFormat
import app.portfolio.lots.MarketStatus
import app.portfolio.lots.PriceTolerance
import app.portfolio.lots.formatName
import app.portfolio.lots.getDisplayName
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.QuotePriceSource
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import app.portfolio2.getCalcHoldingsBasedOn
import app.portfolio2.getHoldingRowSubtitle
import app.portfolio2.getHoldingRowTitle
import app.portfolio2.getMiniModeDisplayTypeSetting
import app.portfolio2.isShowCurrencySymbol
import app.portfolio6.ChangeMode
import app.portfolio6.ColumnType
import app.portfolio6.SymbolNameType
import app.quoteform.HoldingRules
import app.quoteform.PositionFormatter
import app.support.wrapNonBlank as wrapIfNotEmpty
import co.calderen.shared.data.remote.response.MspConfigResponse

class HoldingRow {
    /**
     * In the full path, leftAltColor takes the colour of whatever value lands in rightText, and
     * rightAltColor the colour of whatever lands in topSubtext. Percentage mode leaves both at
     * noColor.
     */
    var leftAltColor: PriceTone = PriceTone.noColor
    var rightAltColor: PriceTone = PriceTone.noColor
    /**
     * The two second-line colours change only when a second line is shown. A note line gets
     * accentColor with whiteColor; the price-and-shares line gets noColor with defaultSubtleColor.
     */
    var secondLineColor: PriceTone = PriceTone.noColor
    var secondLineAccent: PriceTone = PriceTone.noColor
    var holding: Quote
    var percentageMode: Boolean = false
    var title: String = ""

    var primaryText: String? = null
    var primaryVisible: Boolean = false
    var sharesText: String? = null
    var secondaryText: String? = null
    var secondaryVisible: Boolean = false
    var leftText: String? = null
    var leftColor: PriceTone = PriceTone.noColor
    var rightText: String? = null

    var extraVisible: Boolean = false
    var extraText: String? = null
    var extraColor: PriceTone = PriceTone.noColor
    var topSubtext: String? = null
    var subVisible: Boolean = false

    var hasSecondLine: Boolean = false
    var secondLine: String? = null
    /**
     * Set to 8 only for a note second line; every other case leaves or sets 0.
     */
    var secondLineSize: Int = 0

    var notesVisible: Boolean = false
    var notes: String? = null

    var hasInline: Boolean = false
    var inlineAllTimeText: String? = null
    var inlineAllTimeColor: PriceTone = PriceTone.noColor
    var inlineRealizedText: String? = null
    var inlineRealizedColor: PriceTone = PriceTone.noColor
    var hasInlineDetails: Boolean = false
    var inlineSecondText: String? = null
    var inlineSecondColor: PriceTone = PriceTone.noColor
    var inlineRealizedPercentText: String? = null
    var inlineRealizedPercentColor: PriceTone = PriceTone.noColor
    var inlineYtdText: String? = null
    var inlineYtdColor: PriceTone = PriceTone.noColor

    /**
     * Blank row: holding is an EmptyTransaction built from two empty strings and false, and every
     * display field keeps its initializer.
     */
    constructor() {
        holding = EmptyTransaction("", "", false)
    }

    /**
     * allowedDebugFlags selects the value formatters. Null or CalcMode.ValueAndCost uses
     * formatDisplayValue and formatRowValue; any other CalcMode uses formatTotalValue and
     * formatPriceLabel.
     */
    constructor(
        response: MspConfigResponse,
        preferences: AppPreferences,
        strings: StringProvider,
        holding: Quote,
        isCompact: Boolean,
        showSubText: Boolean,
        percentageMode: Boolean,
        hideDetails: Boolean,
        allowedDebugFlags: CalcMode? = null
    ) {
        // These colours are reset to noColor here, so any branch below that does not assign them
        // leaves the row uncoloured.
        leftAltColor = PriceTone.noColor
        rightAltColor = PriceTone.noColor
        secondLineColor = PriceTone.noColor
        secondLineAccent = PriceTone.noColor
        this.holding = holding
        // The formatters read the holding's calc columns through the calc container view of them.
        val calc = holding.toCalcContainer()
        this.percentageMode = percentageMode
        val displayTypeSetting = getMiniModeDisplayTypeSetting(preferences)
        // This value is used only to suppress the price-and-shares second line for holdings shown
        // in local currency.
        val shouldDisplayLocalCurrency = HoldingRules.shouldDisplayLocalCurrency(holding)
        this.title = when (getHoldingRowTitle(preferences)) {
            SymbolNameType.SYMBOL -> formatName(holding)
            SymbolNameType.NAME -> getDisplayName(holding)
        }

        // Every formatter runs before the mode checks, even in percentage mode where most results
        // are dropped. Several slots share one result, so changing a call here changes every slot
        // that uses it.
        val formatTotalValue = PositionFormatter.formatTotalValue(calc, preferences)
        val formatRateWithPrefix = PositionFormatter.formatPriceLabel(calc, response, preferences, isCompact)
        val formatCashValue = PositionFormatter.formatCashValue(calc, preferences, isCompact)
        val cashValueColor = PositionFormatter.cashValueColor(calc, preferences, isCompact)
        val formatQuantity = PositionFormatter.formatQuantity(calc, isCompact)
        val quantityColor = PositionFormatter.quantityColor(calc, preferences, isCompact, percentageMode)
        val formatIncomeAmount = PositionFormatter.formatIncomeAmount(calc, response, preferences, isCompact, true)
        val incomeColor = PositionFormatter.incomeColor(calc, preferences, isCompact)
        val formatPercentValue = PositionFormatter.formatPercentValue(calc, isCompact)
        val percentColor = PositionFormatter.percentColor(calc, preferences, true, isCompact, percentageMode)

        // sharesText
        if (allowedDebugFlags != null && allowedDebugFlags != CalcMode.ValueAndCost) {
            // Reached only when a CalcMode other than ValueAndCost is passed.
            sharesText = formatTotalValue
        } else {
            sharesText = PositionFormatter.formatDisplayValue(calc, response, preferences, isCompact)
        }

        // Percentage mode keeps one left value and one extra value; primary, secondary, right and
        // top texts are nulled and hidden. Note that extraVisible is false even though extraText
        // is set.
        if (percentageMode) {
            primaryText = null
            primaryVisible = false
            secondaryText = null
            secondaryVisible = false
            rightText = null
            extraVisible = false
            topSubtext = null
            subVisible = false
            when (displayTypeSetting) {
                // ABSOLUTE pairs the cash value with the income amount; PERCENTAGE pairs the
                // quantity with the percent value.
                ChangeMode.ABSOLUTE -> {
                    leftText = formatCashValue
                    leftColor = cashValueColor
                    extraText = formatIncomeAmount
                    extraColor = incomeColor
                }

                ChangeMode.PERCENTAGE -> {
                    leftText = formatQuantity
                    leftColor = quantityColor
                    extraText = formatPercentValue
                    extraColor = percentColor
                }
            }
            // In this mode the second line, notes and inline details are cleared whatever the
            // note, flags or hideDetails say.
            hasSecondLine = false
            secondLine = null
            secondLineSize = 0
            notesVisible = false
            notes = null
            hasInline = false
            inlineAllTimeText = null
            inlineAllTimeColor = PriceTone.noColor
            inlineRealizedText = null
            inlineRealizedColor = PriceTone.noColor
            hasInlineDetails = false
            inlineSecondText = null
            inlineSecondColor = PriceTone.noColor
            inlineRealizedPercentText = null
            inlineRealizedPercentColor = PriceTone.noColor
            inlineYtdText = null
            inlineYtdColor = PriceTone.noColor
        } else {
            // primaryText and primaryVisible
            var priceType = ""
            // Only the QUOTE_PRICE case sets priceType, and it appends it to the formatted price.
            // NONE gives an empty string, yet primaryVisible is still set to true below.
            primaryText = when (getHoldingRowSubtitle(preferences)) {
                ColumnType.SHARES -> formatTotalValue
                ColumnType.PRICE_PER_SHARE -> formatRateWithPrefix
                ColumnType.SYMBOL -> formatName(holding)
                ColumnType.NAME -> getDisplayName(holding)
                ColumnType.NONE -> ""
                ColumnType.QUOTE_PRICE -> {
                    val primaryPriceToDisplay = run {
                        val price: Money?
                        when (getCalcHoldingsBasedOn(preferences)) {
                            QuotePriceSource.Price -> {
                                price = holding.lastPrice
                            }

                            QuotePriceSource.Bid -> {
                                // A null or zero bid falls back to lastPrice and leaves the suffix
                                // empty, so the label never claims bid for a last price.
                                if (MoneyFormat.isNullOrZero(holding.bid)) {
                                    price = holding.lastPrice
                                } else {
                                    priceType = " bid"
                                    price = holding.bid
                                }
                            }

                            QuotePriceSource.Ask -> {
                                // Same fallback as bid: a null or zero ask shows lastPrice with no
                                // suffix.
                                if (MoneyFormat.isNullOrZero(holding.ask)) {
                                    price = holding.lastPrice
                                } else {
                                    priceType = " ask"
                                    price = holding.ask
                                }
                            }

                            QuotePriceSource.BidAndAskMidpoint -> {
                                // The midpoint needs bid, ask and lastPrice all non-null and
                                // non-zero; if any one is missing, lastPrice is shown.
                                val bid = holding.bid
                                val ask = holding.ask
                                val lastPrice = holding.lastPrice
                                val midPointPrice: Money? = if (
                                    (bid != null && !MoneyFormat.isNullOrZero(bid))
                                    && (ask != null && !MoneyFormat.isNullOrZero(ask))
                                    && (lastPrice != null && !MoneyFormat.isNullOrZero(lastPrice))
                                ) {
                                    // For example, bid 99.50 and ask 100.50 sum to 200 and halve
                                    // to a midpoint of 100.
                                    bid.add2(ask).divide2(Money.TWO, 10)
                                } else {
                                    null
                                }

                                // The midpoint is used only if PriceTolerance.isWithin accepts
                                // lastPrice against it with argument 0.1. Otherwise the row falls
                                // back to lastPrice.
                                if (midPointPrice != null && (lastPrice != null && PriceTolerance.isWithin(
                                        lastPrice.toDouble(),
                                        midPointPrice.toDouble(),
                                        0.1
                                    ))
                                ) {
                                    priceType = " bid/ask"
                                    price = midPointPrice
                                } else {
                                    // priceType is cleared explicitly so the fallback shows no "
                                    // bid/ask" suffix.
                                    priceType = ""
                                    price = lastPrice
                                }
                            }

                            QuotePriceSource.ExtendedHours -> {
                                val extendedPrice = holding.extendedPrice
                                val extendedStart = holding.extendedPriceTimeMs
                                val extendedEnd = holding.priceTimeMs
                                // The extended price wins only if it is non-zero and its time is
                                // strictly later than priceTimeMs. For example, 1000 against 900
                                // shows it with " ext", while equal times show lastPrice.
                                if (
                                    (extendedPrice != null && !MoneyFormat.isNullOrZero(
                                        extendedPrice
                                    )) && extendedStart != null && extendedEnd != null && extendedStart.toLong() > extendedEnd.toLong()
                                ) {
                                    priceType = " ext"
                                    price = extendedPrice
                                } else {
                                    price = holding.lastPrice
                                }
                            }
                        }

                        // This can be null when the chosen source is lastPrice and the holding has
                        // none.
                        price
                    }
                    // A holding that uses local currency always passes its currency. Otherwise the
                    // currency is passed only when isShowCurrencySymbol is on, and null is passed
                    // when it is off.
                    val symbolDisplay = if (isShowCurrencySymbol(preferences)) holding.currency else null
                    // The suffix goes after the formatted amount, giving the formatted price
                    // followed by " bid", " ask", " bid/ask" or " ext".
                    MoneyFormat.formatCurrency(
                        money = primaryPriceToDisplay,
                        config = response,
                        prefs = preferences,
                        currencyId = if (HoldingRules.usesLocalCurrency(holding)) holding.currency else symbolDisplay,
                        isCommissionDigit = false,
                        useScientificNotationForExtremeAmount = false
                    ) + priceType
                }
            }
            primaryVisible = true

            // This uses the same CalcMode test as sharesText, so both texts switch formatter
            // family together.
            secondaryText = if (allowedDebugFlags != null && allowedDebugFlags != CalcMode.ValueAndCost) {
                formatRateWithPrefix
            } else {
                PositionFormatter.formatRowValue(calc, response, preferences, isCompact)
            }
            secondaryVisible = true
            extraVisible = true
            subVisible = true
            // ShowPercentagesOnTop swaps the pairs: quantity and cash value trade the left and
            // right slots, and percent value and income amount trade the extra and top slots, with
            // their colours moving along.
            if (preferences.isFlagSet(DebugFlag.ShowPercentagesOnTop)) {
                leftText = formatQuantity
                leftColor = quantityColor
                rightText = formatCashValue
                leftAltColor = cashValueColor
                extraText = formatPercentValue
                extraColor = percentColor
                topSubtext = formatIncomeAmount
                rightAltColor = incomeColor
            } else {
                leftText = formatCashValue
                leftColor = cashValueColor
                rightText = formatQuantity
                leftAltColor = quantityColor
                extraText = formatIncomeAmount
                extraColor = incomeColor
                topSubtext = formatPercentValue
                rightAltColor = percentColor
            }

            val holdingNote = calc.note
            // A non-blank note takes priority over the price-and-shares line; a note of only
            // whitespace counts as absent.
            if (holdingNote != null && !holdingNote.isBlank()) {
                hasSecondLine = true
                secondLine = calc.note
                secondLineAccent = PriceTone.accentColor
                secondLineColor = PriceTone.whiteColor
                secondLineSize = 8
            } else if (showSubText && (!shouldDisplayLocalCurrency && !calc.netAmount.isZero())) {
                // Reached only with showSubText on, a holding not shown in local currency, and a
                // non-zero netAmount.
                hasSecondLine = true
                // The variant with local currency is used when not compact and externalId differs
                // from symbol2. It adds a compact price label, made with isCompact forced to true,
                // in front of the usual price and total value.
                secondLine = if (!isCompact && calc.externalId != calc.symbol2) {
                    strings.formatLabel(
                        StringResource.portfolio_priceAndSharesFormattedWithLocal,
                        listOf(
                            PositionFormatter.formatPriceLabel(
                                calc,
                                response,
                                preferences,
                                true
                            ),
                            formatRateWithPrefix,
                            formatTotalValue
                        )
                    )
                } else {
                    strings.formatLabel(
                        StringResource.portfolio_priceAndSharesFormatted,
                        listOf(
                            formatRateWithPrefix,
                            formatTotalValue
                        )
                    )
                }
                secondLineAccent = PriceTone.noColor
                secondLineColor = PriceTone.defaultSubtleColor
                secondLineSize = 0
            } else {
                // No note and no qualifying sub text, so no second line.
                hasSecondLine = false
                secondLine = null
                secondLineSize = 0

            }


            // Inline details need hideDetails off, a non-null non-zero taxAmount and the
            // DisplayInlineAllTimeAndRealized flag. If any one of these fails, every inline field
            // is cleared.
            if (!hideDetails && !percentageMode && !MoneyFormat.isNullOrZero(calc.taxAmount) && preferences.isFlagSet(DebugFlag.DisplayInlineAllTimeAndRealized)) {
                inlineAllTimeText = PositionFormatter.formatRealizedGain(calc, response, preferences, isCompact)
                inlineAllTimeColor = PositionFormatter.realizedGainColor(calc, preferences, isCompact)
                // The two realized texts go through wrapNonBlank under its import alias.
                inlineRealizedText = wrapIfNotEmpty(PositionFormatter.formatTaxLot(calc, isCompact))
                inlineRealizedColor = PositionFormatter.taxLotColor(calc, preferences, isCompact)
                inlineSecondText = PositionFormatter.formatValueChange(calc, response, preferences, isCompact)
                inlineSecondColor = PositionFormatter.valueChangeColor(calc, preferences, isCompact)
                inlineRealizedPercentText = wrapIfNotEmpty(PositionFormatter.formatAmount(calc, isCompact))
                inlineRealizedPercentColor = PositionFormatter.amountColor(calc, preferences, isCompact)

                // YTD additionally needs its own flag and a non-zero settlementAmount; otherwise
                // it stays null while the rest of the inline block still shows.
                if (!preferences.isFlagSet(DebugFlag.DisplayInlineAllTimeAndRealizedYtd) || calc.settlementAmount.isZero()) {
                    inlineYtdText = null
                    inlineYtdColor = PriceTone.noColor
                } else {
                    inlineYtdText = PositionFormatter.formatGainValue(calc, response, preferences, false)
                    inlineYtdColor = PositionFormatter.gainColor(calc, preferences, false)
                }
                hasInline = true
                hasInlineDetails = true
            } else {
                hasInline = false
                inlineAllTimeText = null
                inlineAllTimeColor = PriceTone.noColor
                inlineRealizedText = null
                inlineRealizedColor = PriceTone.noColor
                hasInlineDetails = false
                inlineSecondText = null
                inlineSecondColor = PriceTone.noColor
                inlineRealizedPercentText = null
                inlineRealizedPercentColor = PriceTone.noColor
                inlineYtdText = null
                inlineYtdColor = PriceTone.noColor
            }

            // Notes are trimmed before both the emptiness test and display, so surrounding
            // whitespace never reaches the row, and whitespace-only notes are hidden.
            val stringTrim = holding.notes?.trim()
            if (!hideDetails && preferences.isFlagSet(DebugFlag.HoldingsListShowNotes) && (stringTrim != null && stringTrim.isNotEmpty())) {
                notesVisible = true
                notes = stringTrim
            } else {
                notesVisible = false
                notes = null
            }
        }
    }
}
