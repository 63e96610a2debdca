/*
 * Builds the display state of one portfolio summary row from a PortfolioCalcContainer, using the
 * same PositionFormatter calls as HoldingRow but on the container itself. The constructor fills
 * everything in a fixed order: name and transaction count, then value, cost, gain, percent and two
 * extra values, then inline realized details, then the excluded-from-totals label. A container
 * whose updatedAt is 0 shows "-" in every value slot, while the inline and excluded parts are
 * still decided on their own conditions.
 */
package app.portfolio4

import app.di.MoneyFormat
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.PriceTone
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import app.quoteform.PositionFormatter
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

class PortfolioRow {
    var container: PortfolioCalcContainer

    var name: String = ""
    var transactionCount: String = ""

    var value: String? = null
    var cost: String? = null

    var gainText: String? = null
    var gainColor: PriceTone = PriceTone.noColor

    var percentText: String? = null
    var percentColor: PriceTone = PriceTone.noColor

    var secondaryText: String? = null
    var secondaryColor: PriceTone = PriceTone.noColor

    var tertiaryText: String? = null
    var tertiaryColor: PriceTone = PriceTone.noColor

    // Inline all-time and realized details
    var inlineAllTimeShown: Boolean = false
    var inlineAllTimeText: String? = null
    var inlineAllTimeColor: PriceTone = PriceTone.noColor
    var inlineAllTimePercentText: String? = null
    var inlineAllTimePercentColor: PriceTone = PriceTone.noColor
    var inlineRealizedShown: Boolean = false
    var inlineRealizedText: String? = null
    var inlineRealizedColor: PriceTone = PriceTone.noColor
    var inlineRealizedPercentText: String? = null
    var inlineRealizedPercentColor: PriceTone = PriceTone.noColor
    var ytdText: String? = null
    var ytdColor: PriceTone = PriceTone.noColor

    var excludedText: String? = null
    var excludedFromTotals: Boolean = false

    /**
     * This reads container.updatedAt as the count. For example, 1 gives "1 transaction" and 3
     * gives "3 transactions", while 0 or below gives an empty string. It reads the container
     * field, so it must run after the constructor assigns it.
     */
    private fun formatTransactionCount(): String {
        val count = container.updatedAt
        if (count > 0) {
            val suffix = if (count == 1L) " transaction" else " transactions"
            return "${count}${suffix}"
        }
        return ""
    }

    /**
     * Blank row around an EmptyCalcContainer; all display fields keep their initializers.
     */
    constructor() {
        container = EmptyCalcContainer()
    }

    constructor(
        response: MspConfigResponse,
        preferences: AppPreferences,
        strings: StringProvider,
        container: PortfolioCalcContainer,
        isCompact: Boolean,
        allowedDebugFlags: CalcMode? = null,
        percentageMode: Boolean
    ) {
        this.container = container
        name = container.name
        transactionCount = formatTransactionCount()

        // An updatedAt of 0 replaces all six value texts with "-" and their colours with
        // defaultSubtleColor; value and cost get the dash but no colour of their own.
        if (container.updatedAt == 0L) {
            value = "-"
            cost = "-"
            gainText = "-"
            percentText = "-"
            secondaryText = "-"
            tertiaryText = "-"

            gainColor = PriceTone.defaultSubtleColor
            percentColor = PriceTone.defaultSubtleColor
            secondaryColor = PriceTone.defaultSubtleColor
            tertiaryColor = PriceTone.defaultSubtleColor
        } else {
            // This uses the same CalcMode test as HoldingRow: null or ValueAndCost picks
            // formatDisplayValue and formatRowValue.
            if (allowedDebugFlags == null || allowedDebugFlags == CalcMode.ValueAndCost) {
                // The argument that HoldingRow fills with isCompact is
                // container.useLocalCurrencyForTotals throughout this row.
                value = PositionFormatter.formatDisplayValue(container, response, preferences, container.useLocalCurrencyForTotals)
                cost = PositionFormatter.formatRowValue(container, response, preferences, container.useLocalCurrencyForTotals)
            } else {
                value = PositionFormatter.formatTotalValue(container, preferences)
                cost = PositionFormatter.formatPriceLabel(container, response, preferences, false)
            }

            // ShowPercentagesOnTop swaps cash value with quantity between gainText and
            // percentText, and income with percent value between tertiary and secondary, with each
            // colour following its value.
            if (preferences.isFlagSet(DebugFlag.ShowPercentagesOnTop)) {
                percentText = PositionFormatter.formatCashValue(container, preferences, container.useLocalCurrencyForTotals)
                gainText = PositionFormatter.formatQuantity(container, container.useLocalCurrencyForTotals)
                tertiaryText = PositionFormatter.formatIncomeAmount(container, response, preferences, container.useLocalCurrencyForTotals, true)
                secondaryText = PositionFormatter.formatPercentValue(container, container.useLocalCurrencyForTotals)

                gainColor = PositionFormatter.quantityColor(container, preferences, container.useLocalCurrencyForTotals, percentageMode)
                percentColor = PositionFormatter.cashValueColor(container, preferences, container.useLocalCurrencyForTotals)
                secondaryColor = PositionFormatter.percentColor(container, preferences, true, container.useLocalCurrencyForTotals, percentageMode)
                tertiaryColor = PositionFormatter.incomeColor(container, preferences, container.useLocalCurrencyForTotals)
            } else {
                gainText = PositionFormatter.formatCashValue(container, preferences, container.useLocalCurrencyForTotals)
                percentText = PositionFormatter.formatQuantity(container, container.useLocalCurrencyForTotals)
                secondaryText = PositionFormatter.formatIncomeAmount(container, response, preferences, container.useLocalCurrencyForTotals, true)
                tertiaryText = PositionFormatter.formatPercentValue(container, container.useLocalCurrencyForTotals)

                gainColor = PositionFormatter.cashValueColor(container, preferences, container.useLocalCurrencyForTotals)
                percentColor = PositionFormatter.quantityColor(container, preferences, container.useLocalCurrencyForTotals, percentageMode)
                secondaryColor = PositionFormatter.incomeColor(container, preferences, container.useLocalCurrencyForTotals)
                tertiaryColor = PositionFormatter.percentColor(container, preferences, true, container.useLocalCurrencyForTotals, percentageMode)
            }
        }

        // Inline details need a non-compact row, a non-null non-zero taxAmount and the
        // DisplayInlineAllTimeAndRealized flag. This check is independent of the updatedAt dash
        // case above.
        if (!isCompact && !MoneyFormat.isNullOrZero(container.taxAmount) && preferences.isFlagSet(DebugFlag.DisplayInlineAllTimeAndRealized)) {
            // false is passed in the formatters' compact-flag position for every inline value.
            val showValues = false

            inlineAllTimeText = PositionFormatter.formatRealizedGain(container, response, preferences, showValues)
            inlineAllTimeColor = PositionFormatter.realizedGainColor(container, preferences, showValues)
            // realizedGain is wrapped in "(" and "%)" at scale 2 with no plus sign; for example,
            // 12.5 gives "(12.50%)". transferAmount below is formatted the same way.
            inlineAllTimePercentText = MoneyFormat.formatWithAffixes(
                money = container.realizedGain, prefix = "(", suffix = "%)", scale = 2,
                showPlusSign = false, isCommissionDigit = false, useScientificNotationForExtremeAmount = false
            )
            inlineAllTimePercentColor = PositionFormatter.taxLotColor(container, preferences, showValues)

            inlineRealizedText = PositionFormatter.formatValueChange(container, response, preferences, showValues)
            inlineRealizedColor = PositionFormatter.valueChangeColor(container, preferences, showValues)
            inlineRealizedPercentText = MoneyFormat.formatWithAffixes(
                money = container.transferAmount, prefix = "(", suffix = "%)", scale = 2,
                showPlusSign = false, isCommissionDigit = false, useScientificNotationForExtremeAmount = false
            )
            inlineRealizedPercentColor = PositionFormatter.amountColor(container, preferences, showValues)

            // Unlike HoldingRow, YTD here depends only on its flag, with no check of
            // settlementAmount.
            if (preferences.isFlagSet(DebugFlag.DisplayInlineAllTimeAndRealizedYtd)) {
                ytdText = PositionFormatter.formatGainValue(container, response, preferences, showValues)
                ytdColor = PositionFormatter.gainColor(container, preferences, showValues)
            } else {
                ytdText = null
                ytdColor = PriceTone.noColor
            }

            inlineAllTimeShown = true
            inlineRealizedShown = true
        } else {
            inlineAllTimeText = null
            inlineAllTimeColor = PriceTone.noColor
            inlineAllTimePercentText = null
            inlineAllTimePercentColor = PriceTone.noColor

            inlineRealizedText = null
            inlineRealizedColor = PriceTone.noColor
            inlineRealizedPercentText = null
            inlineRealizedPercentColor = PriceTone.noColor

            ytdText = null
            ytdColor = PriceTone.noColor

            inlineAllTimeShown = false
            inlineRealizedShown = false
        }

        excludedFromTotals = container.excludeFromTotals
        // The label is looked up only for excluded containers; included ones get null.
        excludedText = if (excludedFromTotals) strings.formatKey(StringResource.portfolio_excludedFromTotals) else null
    }
}
