/*
 * Computes the money figures for one transaction that TransactionProcessor and its lot helpers
 * consume. The secondary constructor does all the work in sequence: it signs the resolved value by
 * transaction type, builds a converted cost basis, and picks a price and change from the quote
 * according to the holdings price source. From these it derives the market value, the cost with
 * commissions, the change value and the gain over cost, each also as a percentage. Later blocks
 * overwrite earlier results for some types, such as clearing proceedsNet and netAmount for sells,
 * so their order matters. The primary constructor only stores the transaction and leaves every
 * figure at its default.
 */
package app.portfolio.lots

import android.text.format.DateUtils
import app.support.DateFormatter
import app.di.Money
import app.di.MoneyFormat
import app.portfolio2.AppPreferences
import app.portfolio2.PriceMode
import app.portfolio2.QuotePriceSource
import app.portfolio2.getCalcHoldingsBasedOn
import app.portfolio2.getDailyChangeColumnType
import app.portfolio2.getTodayResetsAt
import app.portfolio2.isCalcDividendsInTotals
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionHelpers
import app.portfolio6.TransactionType
import app.portfolio6.TransactionTypeUtils
import app.quoteform.HoldingRules
import com.soywiz.klock.DateTime
import co.calderen.shared.data.remote.response.MspConfigResponse
import kotlin.math.abs

class TransactionValuation(
    transaction: Transaction
) {
    var transaction: Transaction = transaction
        private set
    /**
     * Holds the rate exactly as passed in, before a zero is replaced by one; refPrice below is the
     * replaced value that the arithmetic uses.
     */
    var referencePrice: Money? = null
    var grossValue: Money = Money.million()
    var dividendAmount: Money = Money.million()
    var feeTotal: Money = Money.million()
    var proceedsNet: Money = Money.million()
    var netAmount: Money = Money.million()
    var adjustedValue: Money = Money.million()
    var adjustedBasis: Money = Money.million()
    var lotValue: Money = Money.million()
    var feeAdjustment: Money = Money.million()
    var sellFees: Money = Money.million()
    var costBasis: Money = Money.million()
    var commissionBasis: Money = Money.million()
    var resultValue: Money = Money.million()
    var finalValue: Money = Money.million()

    /**
     * maxValue scales grossValue and the change value, while refPrice scales costBasis, plain
     * dividends and flat commissions. reinvest defaults to the dividends-in-totals setting.
     */
    constructor(
        response: MspConfigResponse,
        preferences: AppPreferences,
        quote: Quote,
        tx: Transaction,
        maxValue: Money,
        refPrice: Money,
        useFixedPrice: Boolean,
        reinvest: Boolean = isCalcDividendsInTotals(preferences)
    ) : this(tx) {
        val result = this
        transaction = tx
        referencePrice = refPrice
        // A zero rate means that no conversion applies (bindQuote passes zero rates when the home
        // and the quote currency match, and for the values without rates).
        val maxValue = if (maxValue.isZero()) Money.one() else maxValue
        val refPrice = if (refPrice.isZero()) Money.one() else refPrice
        // Repeats the defaults from the property initializers, so every figure starts from
        // Money.million() before the type-specific steps.
        grossValue = Money.million()
        dividendAmount = Money.million()
        result.feeTotal = Money.million()
        result.proceedsNet = Money.million()
        result.netAmount = Money.million()
        result.adjustedValue = Money.million()
        result.adjustedBasis = Money.million()
        result.lotValue = Money.million()
        result.feeAdjustment = Money.million()
        result.sellFees = Money.million()
        result.costBasis = Money.million()
        result.commissionBasis = Money.million()
        result.resultValue = Money.million()
        result.finalValue = Money.million()
        val txType = transaction.type
        val sellType = TransactionType.SELL
        // Sell-side types negate the resolved value, so resultValue is negative for SELL, SELL_ALL
        // and SELL_SHORT; a sell that resolves to 10 gives -10 here.
        var tmp = if (txType == sellType || txType == TransactionType.SELL_ALL || txType == TransactionType.SELL_SHORT) {
            TransactionHelpers.resolveValue(tx).negate2()
        } else {
            TransactionHelpers.resolveValue(tx)
        }
        result.resultValue = tmp
        // sellFees carries the signed value only for quote-only quotes and for the buy-side types
        // below; for any other type it stays Money.million(). BUY_TO_COVER later uses it as its
        // multiplier.
        if (HoldingRules.isQuoteOnly(quote)) {
            result.sellFees = tmp
        }
        if (txType == TransactionType.BUY || txType == TransactionType.BUY_TO_COVER || txType == TransactionType.BUY_TO_COVER_ALL || txType == TransactionType.DIVIDENDS_AND_REINVESTMENT) {
            result.sellFees = tmp
        }
        // Quote-only quotes take Money.fallback() instead of the transaction's cost. The cost is
        // then rounded to 12 places, converted with applyExchangeRate and scaled by refPrice, in
        // that order.
        result.costBasis = if (HoldingRules.isQuoteOnly(quote)) Money.fallback() else TransactionHelpers.resolveCost(tx)
        result.costBasis = result.costBasis.roundTo(12)
        result.costBasis = MoneyFormat.applyExchangeRate(result.costBasis, response, quote)
        result.costBasis = result.costBasis.multiply2(refPrice)
        // For sells, covers and sell-all types, dividendAmount is the resolved value without the
        // sign flip, times the finished costBasis, so it is not negated even though resultValue
        // is.
        if (txType == sellType || txType == TransactionType.BUY_TO_COVER || TransactionTypeUtils.isSellAllType(txType)) {
            val baseValue = TransactionHelpers.resolveValue(tx)
            result.dividendAmount = baseValue.multiply2(result.costBasis)
        } else if (txType == TransactionType.DIVIDENDS) {
            result.dividendAmount = TransactionHelpers.resolveValue(tx)
            result.dividendAmount = MoneyFormat.applyExchangeRate(result.dividendAmount, response, quote)
            result.dividendAmount = result.dividendAmount.multiply2(refPrice)
        }
        // Snapshot of the quote fields; the branches below overwrite price, change and updatedAt
        // only as locals and never write to the quote.
        var price: Money? = quote.bid
        val ask: Money? = quote.ask
        val mark = quote.mark
        var last = quote.last
        var change: Money? = quote.change
        var updatedAt: Long? = quote.lastUpdated
        // With useFixedPrice, or with a price source not handled below, the last price is used and
        // change stays as the quote's change.
        if (!useFixedPrice) {
            when (getCalcHoldingsBasedOn(preferences)) {
                QuotePriceSource.Bid -> {
                    // The bid is kept only when bid and last are both non-zero and
                    // PriceTolerance.isWithin accepts them with 0.1; otherwise price falls back to
                    // last and change is not recomputed.
                    if (price == null || MoneyFormat.isNullOrZero(price) || last == null || MoneyFormat.isNullOrZero(last) || !PriceTolerance.isWithin(
                            last.toDouble(),
                            price.toDouble(),
                            0.1
                        )
                    ) {
                        price = last
                    } else if (!MoneyFormat.isNullOrZero(mark)) {
                        // Change is recomputed against mark only when mark is non-zero; with a
                        // zero mark the bid is still kept, but the quote's change stays.
                        change = price.subtract2(mark)
                    }
                }

                QuotePriceSource.Ask -> {
                    // Applies the same test as for the bid, but to the ask. Because price starts
                    // out as the bid, it must be set to ask explicitly on success.
                    if (ask == null || MoneyFormat.isNullOrZero(ask) || last == null || MoneyFormat.isNullOrZero(last) || !PriceTolerance.isWithin(
                            last.toDouble(),
                            ask.toDouble(),
                            0.1
                        )
                    ) {
                        price = last
                    } else {
                        if (!MoneyFormat.isNullOrZero(mark)) {
                            change = ask.subtract2(mark)
                        }
                        price = ask
                    }
                }

                QuotePriceSource.BidAndAskMidpoint -> {
                    // The midpoint needs bid, ask and last all non-zero. It is the bid-plus-ask
                    // sum divided by two at 10 places, and falls back to last when it
                    // is not close to last.
                    if (price == null || MoneyFormat.isNullOrZero(price) || ask == null || MoneyFormat.isNullOrZero(
                            ask
                        ) || last == null || MoneyFormat.isNullOrZero(last)
                    ) {
                        price = last
                    } else {
                        // Example: a bid of 99.50 and an ask of 100.50 give 100.0000000000.
                        price = price.add2(ask).divide2(Money.TWO, 10)
                        if (!PriceTolerance.isWithin(last.toDouble(), price.toDouble(), 0.1)) {
                            price = last
                        } else if (!MoneyFormat.isNullOrZero(mark)) {
                            change = price.subtract2(mark)
                        }
                    }
                }

                QuotePriceSource.ExtendedHours -> {
                    last = quote.last
                    updatedAt = quote.lastUpdated
                    // The extended bid is used only when it is non-zero, when extendedTime,
                    // lastUpdated and last are all present, and when extendedTime is strictly
                    // later than lastUpdated; an extended quote no newer than the regular one
                    // falls back to last.
                    price = quote.extendedBid
                    val extendedTime = quote.extendedTime
                    val regularChange = quote.change
                    var extendedChange = quote.extendedChange
                    if (price == null || MoneyFormat.isNullOrZero(price) || extendedTime == null || last == null || updatedAt == null || extendedTime <= updatedAt) {
                        price = last
                    } else {
                        // An extended quote that isStaleToday rejects has its change reset to
                        // Money.million().
                        if (isStaleToday(preferences, extendedTime)) {
                            extendedChange = Money.million()
                        } else if ((getDailyChangeColumnType(preferences) != PriceMode.Today || !isStaleToday(preferences, updatedAt) || DateFormatter.endOfDay(
                                DateTime(extendedTime.toDouble())
                            ) <= DateFormatter.endOfDay(DateTime(updatedAt.toDouble()))) && regularChange != null && extendedChange != null
                        ) {
                            extendedChange = regularChange.add2(extendedChange)
                        }
                        change = extendedChange
                        // updatedAt moves to the extended time, so the staleness check below
                        // judges the extended quote rather than the regular one.
                        updatedAt = extendedTime
                    }
                }

                else -> {
                    price = last
                }
            }
        } else {
            price = last
        }
        // A change whose time isStaleToday rejects is reset to Money.million(); with a null time
        // nothing is reset.
        if (isStaleToday(preferences, updatedAt)) {
            change = Money.million()
        }
        // Missing price and change default to Money.million(), so the arithmetic below works on
        // non-null values.
        if (price == null) {
            price = Money.million()
        }
        if (change == null) {
            change = Money.million()
        }
        // grossValue is price times the signed resultValue, converted and then scaled by maxValue;
        // plain dividends and a zero price leave it at the default. Example: a price of 50, a
        // resultValue of -10 for a sell and a maxValue of 1 give -500 before conversion.
        if (txType != TransactionType.DIVIDENDS && !MoneyFormat.isNullOrZero(price)) {
            result.grossValue = price.multiply2(result.resultValue)
            result.grossValue = MoneyFormat.applyExchangeRate(result.grossValue, response, quote)
            result.grossValue = result.grossValue.multiply2(maxValue)
        }
        // With a zero resultValue, proceedsNet, netAmount and all of the commission handling below
        // are skipped.
        if (!result.resultValue.isZero()) {
            // Quote-only quotes use grossValue as their cost and skip the commission steps in this
            // block.
            if (HoldingRules.isQuoteOnly(quote)) {
                result.proceedsNet = result.grossValue
                result.netAmount = result.grossValue
            } else {
                // netAmount is the cost before commissions: resultValue times costBasis for most
                // types, and sellFees times costBasis for BUY_TO_COVER. A
                // DIVIDENDS_AND_REINVESTMENT with reinvest on gets nothing here.
                if (txType == TransactionType.SELL_SHORT) {
                    result.proceedsNet = result.resultValue.multiply2(result.costBasis)
                    result.netAmount = result.proceedsNet
                } else if (txType == TransactionType.BUY_TO_COVER) {
                    result.proceedsNet = result.sellFees.multiply2(result.costBasis)
                    result.netAmount = result.proceedsNet
                } else if (txType != TransactionType.DIVIDENDS_AND_REINVESTMENT || !reinvest) {
                    result.proceedsNet = result.resultValue.multiply2(result.costBasis)
                    result.netAmount = result.proceedsNet
                }
                // When the commission is applicable per the transaction, it is proceedsNet times
                // commissions, with the sign flipped for sell-side types, and only then is
                // feeTotal set. Otherwise it is a flat amount, converted and scaled by refPrice.
                // Either way it is added to proceedsNet and kept in commissionBasis. Example: a
                // sell with proceedsNet -1000 and commissions 0.01 gives -10, negated to 10, so
                // proceedsNet becomes -990.
                if (!transaction.commissions.isZero()) {
                    if (transaction.isCommissionApplicable()) {
                        tmp = result.proceedsNet.multiply2(transaction.commissions)
                        if (txType != TransactionType.SELL_SHORT && txType != sellType && txType != TransactionType.SELL_ALL) {
                            result.feeTotal = tmp
                        } else {
                            result.feeTotal = tmp.negate2()
                        }
                        result.proceedsNet = result.proceedsNet.add2(result.feeTotal)
                        result.commissionBasis = result.feeTotal
                    } else {
                        tmp = transaction.commissions
                        tmp = MoneyFormat.applyExchangeRate(tmp, response, quote)
                        tmp = tmp.multiply2(refPrice)
                        result.proceedsNet = result.proceedsNet.add2(tmp)
                        result.commissionBasis = tmp
                    }
                }
            }
        }
        // finalValue is set only for the two dividend types; reinvested dividends use resultValue
        // times costBasis whether or not netAmount was filled.
        if (txType == TransactionType.DIVIDENDS_AND_REINVESTMENT) {
            if (reinvest) {
                result.finalValue = result.resultValue.multiply2(result.costBasis)
            } else {
                result.finalValue = result.netAmount
            }
        } else if (txType == TransactionType.DIVIDENDS) {
            result.finalValue = result.dividendAmount
        }
        // For sells, covers and sell-all types, a flat commission is computed again here so that
        // feeTotal holds it too. This also reaches quote-only quotes, which skipped the commission
        // block above.
        if ((txType == sellType || txType == TransactionType.BUY_TO_COVER || TransactionTypeUtils.isSellAllType(
                txType
            )) && !transaction.commissions.isZero()
        ) {
            tmp = transaction.commissions
            tmp = MoneyFormat.applyExchangeRate(tmp, response, quote).multiply2(refPrice)
            if (!transaction.isCommissionApplicable()) {
                result.feeTotal = tmp
                result.commissionBasis = tmp
            }
        }
        // Sells and covers on quotes that are not quote-only, and every plain dividend, end with
        // proceedsNet and netAmount reset; only BUY_TO_COVER keeps its commission in proceedsNet.
        if (((txType == sellType || txType == TransactionType.BUY_TO_COVER || TransactionTypeUtils.isSellAllType(
                txType
            )) && !HoldingRules.isQuoteOnly(quote)) || txType == TransactionType.DIVIDENDS
        ) {
            result.proceedsNet = Money.million()
            if (txType == TransactionType.BUY_TO_COVER) {
                result.proceedsNet = result.commissionBasis
            }
            result.netAmount = Money.million()
        }
        // The change value is computed only when isSellType(txType, true) is false, as change
        // times resultValue, converted and then scaled by maxValue.
        if (!TransactionTypeUtils.isSellType(txType, true)) {
            result.adjustedValue = change.multiply2(result.resultValue)
            result.adjustedValue = MoneyFormat.applyExchangeRate(result.adjustedValue, response, quote)
            result.adjustedValue = result.adjustedValue.multiply2(maxValue)
        }
        // grossValue minus adjustedValue equals price minus change, times the value, so
        // adjustedBasis measures the change against that earlier value. Example: grossValue 1100
        // and adjustedValue 100 give ratioAsPercent(100, 1000, 4); a zero base leaves the default.
        tmp = result.grossValue.subtract2(result.adjustedValue)
        if (!tmp.isZero()) {
            tmp = tmp.abs2()
            result.adjustedBasis = MoneyFormat.ratioAsPercent(result.adjustedValue, tmp, 4)
        }
        // lotValue is the gain of grossValue over proceedsNet, and feeAdjustment measures it
        // against the absolute proceedsNet. Example: grossValue 1200 and proceedsNet 1010 give a
        // lotValue of 190 and ratioAsPercent(190, 1010, 4).
        result.lotValue = result.grossValue.subtract2(result.proceedsNet)
        if (!result.proceedsNet.isZero()) {
            result.feeAdjustment = MoneyFormat.ratioAsPercent(result.lotValue, result.proceedsNet.abs2(), 4)
        }
        // When there is a change value and the quote has an update time, a trade inside the window
        // has its change figures replaced by lotValue and feeAdjustment, for BUY, SELL_SHORT and
        // sell-all types. A trade more than DAY_IN_MILLIS old is inside only in LastKnown mode and
        // less than 43200000 ms from the quote update. A newer trade is inside when close to the
        // update, and otherwise only if it happened today.
        if (!result.adjustedValue.isZero()) {
            var timestamp = quote.lastUpdated
            var withinWindow = true
            if (timestamp != null) {
                if (DateTime.nowUnixLong() - transaction.timestamp > DateUtils.DAY_IN_MILLIS) {
                    if (getDailyChangeColumnType(preferences) != PriceMode.LastKnown) {
                        withinWindow = false
                    } else if (abs(transaction.timestamp - timestamp) >= 43200000L) {
                        withinWindow = false
                    }
                } else if (abs(transaction.timestamp - timestamp) >= 43200000L) {
                    val txTime = transaction.timestamp
                    withinWindow = isToday(txTime)
                }
                if (withinWindow) {
                    if (txType == TransactionType.BUY || txType == TransactionType.SELL_SHORT) {
                        result.adjustedValue = result.lotValue
                        result.adjustedBasis = result.feeAdjustment
                    } else if (TransactionTypeUtils.isSellAllType(txType)) {
                        result.adjustedValue = result.lotValue
                        result.adjustedBasis = result.feeAdjustment
                    }
                }
            }
        }
    }

    // True when, for the "Today" change column, the given time falls outside today
    // or before the configured reset hour.
    private fun isStaleToday(preferences: AppPreferences, time: Long?): Boolean {
        if (time == null) {
            return false
        }
        if (getDailyChangeColumnType(preferences) == PriceMode.Today) {
            if (!isToday(time) || DateTime(time.toDouble()).local.hours < getTodayResetsAt(preferences)) {
                return true
            }
        }
        return false
    }

    /**
     * Tests for the same calendar day as now by comparing the DateFormatter.endOfDay of both
     * times.
     */
    private fun isToday(time: Long): Boolean =
        DateFormatter.endOfDay(DateTime(time.toDouble())) == DateFormatter.endOfDay(DateTime.now())

    companion object
}
