/*
 * Executes a sell against a mutable list of open lots. It chooses which lot to consume from the
 * transaction's accounting type, then writes the basis, proceeds and gain figures into both the
 * lots and the shared TransactionProcessor totals. executeSale can first rebind the transaction to
 * a new quote. It then loops, consuming one lot per pass either partly or wholly until the
 * requested quantity is used up. Each pass changes the chosen lot and its transaction in place and
 * adds to processor.netTotal, resultTotal and sellTotal; the closing block adds the transaction's
 * grossValue to the other totals. Failure returns false with a message in transaction.externalId.
 */
package app.portfolio.lots

import app.di.Money
import app.di.MoneyFormat
import app.di.NullHandling
import app.portfolio2.isCalcDividendsInTotals
import app.portfolio4.Quote
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import app.quoteform.HoldingRules
import app.quoteform.bindQuote
import app.quoteform.adjustedValue
import app.quoteform.adjustedValueAlt
import app.quoteform.costValue
import app.quoteform.grossValue
import app.quoteform.lotValue
import app.quoteform.lotValueAlt
import app.quoteform.proceedsNet
import app.quoteform.proceedsNetAlt
import app.quoteform.rawValue
import app.quoteform.readQuote
import app.quoteform.resultBasis

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate", "UNUSED_ANONYMOUS_PARAMETER")
object SellExecutor {

    /**
     * Returns Pair(true, valuation) on success. The caller must pass the exact list to consume:
     * wholly sold lots are removed from it, and partly sold lots keep fewer shares, a smaller
     * commission and scaled values. A false result does not undo changes that earlier passes made
     * to lots or processor totals.
     */
    fun executeSale(
        processor: TransactionProcessor,
        quote: Quote,
        holdingLotList: MutableList<HoldingLot>,
        compareValue: Money?,
        shares: Money,
        transaction: TransactionValuation,
        value: Money,
        applyCommission: Boolean,
        trailStartWeak: Long,
        recomputeFromInputs: Boolean,
        newQuote: Quote,
        initialAmount: Money,
        editMarketValueFirst: Boolean
    ): Pair<Boolean, TransactionValuation> {
        var editedTransaction = transaction
        var displayDelta = Money.million()
        // allowShort changes most branches below. It keeps the loop running while remaining is any
        // nonzero value, stops the empty-list break, keeps zero-share lots, and skips the per-lot
        // gain bookkeeping.
        val allowShort = HoldingRules.allowsShort(quote)

        if (recomputeFromInputs) {
            var openShares = Money.million()
            for (lot in holdingLotList) {
                openShares = openShares.add2(lot.shares)
            }
            // requestedShares is set to the sum of all open lots before bindQuote, so the binding
            // sees the whole open position; for lots of 10 and 15 it becomes 25. readQuote then
            // rebuilds the valuation so sellFees and costBasis below come from the rebound
            // transaction.
            editedTransaction.transaction.requestedShares = openShares
            editedTransaction.transaction.bindQuote(
                processor.mspConfig,
                processor.settings,
                newQuote,
                initialAmount,
                editMarketValueFirst
            )
            editedTransaction = readQuote(editedTransaction.transaction)
        }

        // remaining starts at sellFees and is the quantity still to be taken from lots; every sold
        // or partly sold lot lowers it through SaleMath.subtractOrZero.
        var remaining = editedTransaction.sellFees
        // checkOnly holds only for transactions stamped after trailStartWeak; it decides whether
        // each pass's totalCost is added to processor.commissionTotal.
        val checkOnly = editedTransaction.transaction.timestamp > trailStartWeak

        val method = editedTransaction.transaction.accountingType
        var lotAverageBasis: Money? = null
        var lotSaleRatio: Money? = null
        val lots: ArrayList<HoldingLot>

        // Weighted average uses one basis and one sale ratio for every short lot. Setting
        // lotAverageBasis also changes how the loop picks and sizes each sale.
        if (method === AccountingType.WeightedAverage) {
            // Weighted average covers the same fraction of every short lot at the average price.
            val buyLots = ArrayList<HoldingLot>()
            // Only SELL_SHORT lots with nonzero shares take part. The loop pops its copy in lots
            // front to back, while holdingLotList still holds every lot.
            for (entry in holdingLotList) {
                if (entry.transaction.type == TransactionType.SELL_SHORT) {
                    if (!entry.shares.isZero()) {
                        buyLots.add(entry)
                    }
                }
            }
            lots = ArrayList(buyLots)
            var totalShares = Money.million()
            var totalQuoteTotal = Money.million()
            for (entry in buyLots) {
                if (entry.transaction.type == TransactionType.SELL_SHORT) {
                    if (!entry.shares.isZero()) {
                        totalShares = totalShares.add2(entry.shares)
                        // Example: short lots of 10 at 5 and 30 at 7 give totalShares 40 and
                        // totalQuoteTotal 260.
                        totalQuoteTotal = totalQuoteTotal.add2(entry.shares.multiply2(entry.price))
                    }
                }
            }
            // missingShares is how far remaining exceeds totalShares, with differences within the
            // epsilon collapsed.
            val missingShares = SaleMath.subtractOrZero(remaining, totalShares)
            // This fails both when there are no short shares at all and when the cover asks for more
            // shares than the short lots hold.
            if (totalShares.isZero() || missingShares.compareMoney(Money.million()) > 0) {
                val msg = "Could not find enough shares to sell using Weighted Average execution method. Tried to sell " +
                    missingShares.toPlainString2() + " more shares than available."
                editedTransaction.transaction.externalId = msg
                return Pair(false, editedTransaction)
            }
            // Both divisions use scale 12 and run only after the zero check above. In the example
            // the basis is 6.5, and covering 20 shares gives a ratio of 0.5, so each lot sells
            // half: 5 and 15 shares.
            lotAverageBasis = totalQuoteTotal.divide2(totalShares, 12)
            lotSaleRatio = remaining.divide2(totalShares, 12)
        } else {
            lots = ArrayList<HoldingLot>()
        }

        var linkedAmount = value
        while (remaining.compareMoney(Money.million()) > 0 || (!remaining.isZero() && allowShort)) {
            // Under weighted average the loop stops once each short lot has been popped. Without
            // shorting it also stops when the list is empty, which leaves any shortfall to the
            // check after the loop.
            if ((lotAverageBasis != null && lots.size == 0) || (holdingLotList.size == 0 && !allowShort)) {
                break
            }
            // shortFees is the quote's last price, or Money.million() when there is none; it
            // prices shortBasisSale in the partial branch.
            var shortFees = quote.lastPrice
            if (shortFees == null) {
                shortFees = Money.million()
            }

            val executionLot = when (method) {
                // FIFO and LIFO take the ends of the list, so the list must already be in
                // execution order.
                AccountingType.FIFO -> holdingLotList.firstOrNull()
                AccountingType.LIFO -> holdingLotList.lastOrNull()
                AccountingType.HighCost -> findBestLot(holdingLotList, true)
                AccountingType.LowCost -> findBestLot(holdingLotList, false)
                AccountingType.WeightedAverage -> lots.removeFirstOrNull()
                AccountingType.SpecificLots -> {
                    // For each requested lotId the first lot carrying it is found, and a later
                    // matching id overrides an earlier one. The last matching id in lotIds is
                    // therefore sold first. Wholly sold lots are removed, so later passes fall
                    // back to the other ids.
                    var matchedLot: HoldingLot? = null
                    if (holdingLotList.size != 0) {
                        for (lotId in editedTransaction.transaction.lotIds) {
                            var selectedLot: HoldingLot? = null
                            for (lot in holdingLotList) {
                                if (lot.transaction.lotId == lotId) {
                                    selectedLot = lot
                                    break
                                }
                            }
                            if (selectedLot != null) {
                                matchedLot = selectedLot
                            }
                        }
                    }
                    // A missing match or an empty list fails the whole sale.
                    if (matchedLot == null) {
                        editedTransaction.transaction.externalId =
                            "Could not find enough shares to sell using Specific Lots execution method"
                        return Pair(false, editedTransaction)
                    }
                    matchedLot
                }
                AccountingType.UNKNOWN -> {
                    val msg = "Unrecognized execution method. It looks like your app is out of date and you need to update to the latest version."
                    editedTransaction.transaction.externalId = msg
                    return Pair(false, editedTransaction)
                }
            }

            // The per-share price is the weighted average when set, else the chosen lot's price,
            // else the transaction's costBasis when no lot was chosen.
            val sellPricePerShare = lotAverageBasis ?: executionLot?.price ?: editedTransaction.costBasis
            // Under weighted average each lot sells its own shares times the shared ratio;
            // otherwise the whole remaining quantity is offered to the lot.
            val sellValue = if (lotSaleRatio != null && executionLot != null) {
                executionLot.shares.multiply2(lotSaleRatio)
            } else {
                remaining
            }
            var totalCost = Money.million()

            // An emptied lot is dropped without any bookkeeping, and the loop moves on; when
            // shorting is allowed the lot is kept and sold against.
            if (executionLot != null && executionLot.shares.isZero() && !allowShort) {
                holdingLotList.remove(executionLot)
            } else if (executionLot != null &&
                executionLot.shares.compareMoney(remaining) > 0
                || lotSaleRatio != null && lotSaleRatio.compareMoney(Money.unit()) < 0
            ) {
                // This partial branch runs when the lot holds more than remaining (&& binds before
                // ||), or whenever the weighted ratio is below Money.unit(). saleRatio is the sold
                // fraction: a 100-share lot with 40 remaining gives 0.4 and a retainRatio of 0.6.
                val saleRatio = if (lotSaleRatio != null) {
                    lotSaleRatio
                } else if (executionLot != null) {
                    remaining.divide2(executionLot.shares, 12)
                } else {
                    Money.million()
                }
                val retainRatio = Money.unit().subtract2(saleRatio)

                // When the whole lot is sold, its transaction's cost, interest, settlement and
                // commission fields are reset to Money.million().
                if (retainRatio.isZero() && executionLot != null) {
                    executionLot.transaction.totalCost = Money.million()
                    executionLot.transaction.accruedInterest = Money.million()
                    executionLot.transaction.settlementAmount = Money.million()
                    executionLot.transaction.commission = Money.million()
                }
                var shortBasisSale = Money.million()
                var shortRealizedSale = Money.million()
                var claimMultiplier = Money.million()
                if (!allowShort && executionLot != null) {
                    // shortBasisSale prices the sold quantity at the quote's last price and
                    // shortRealizedSale prices it at the shares argument; both are converted
                    // through claimedToBase.
                    shortBasisSale = MoneyFormat.claimedToBase(
                        sellValue.multiply3(shortFees, NullHandling.TreatAsZeroIfNull),
                        processor.mspConfig,
                        quote
                    )
                    shortRealizedSale = MoneyFormat.claimedToBase(
                        sellValue.multiply3(shares, NullHandling.TreatAsZeroIfNull),
                        processor.mspConfig,
                        quote
                    )
                    // claimMultiplier is the basis leaving with this sale; a reinvested-dividend
                    // lot carries none when dividends are counted in totals.
                    claimMultiplier =
                        if (executionLot.transaction.type === TransactionType.DIVIDENDS_AND_REINVESTMENT) {
                            if (isCalcDividendsInTotals(processor.settings)) {
                                Money.million()
                            } else {
                                sellValue.multiply2(sellPricePerShare)
                            }
                        } else {
                            sellValue.multiply2(sellPricePerShare)
                        }
                    if (!applyCommission) {
                        // Without applyCommission both amounts are also multiplied by
                        // referencePrice, or by compareValue when referencePrice is null or zero.
                        shortRealizedSale = shortRealizedSale.multiply2(
                            if (MoneyFormat.isNullOrZero(editedTransaction.referencePrice)) compareValue else editedTransaction.referencePrice
                        )
                        shortBasisSale = shortBasisSale.multiply2(
                            if (MoneyFormat.isNullOrZero(editedTransaction.referencePrice)) compareValue else editedTransaction.referencePrice
                        )
                    }
                    if (executionLot.commissions.compareMoney(Money.million()) > 0) {
                        // Commission leaves in proportion to the sold fraction: a commission of 10
                        // at a 0.4 ratio moves 4 into this sale and leaves 6 on the lot for later
                        // sales.
                        val portion = saleRatio.multiply2(executionLot.commissions)
                        claimMultiplier = claimMultiplier.subtract2(portion)
                        executionLot.commissions = executionLot.commissions.subtract2(portion)
                    }
                    processor.sellTotal = processor.sellTotal.add2(claimMultiplier)
                    // displayDelta collects the basis removed across all lots and is subtracted
                    // from adjustedTotal after the loop.
                    displayDelta = displayDelta.add2(claimMultiplier)
                } else {
                    // With shorting allowed or no lot, the lot's whole commission is deducted
                    // rather than a share of it, and the lot's commission field is left unchanged.
                    claimMultiplier = (if (executionLot != null) executionLot.commissions else Money.million())
                    claimMultiplier =
                        sellValue.multiply2(sellPricePerShare).subtract2(claimMultiplier)
                }
                processor.netTotal = processor.netTotal.add2(claimMultiplier)
                if (executionLot != null) {
                    executionLot.shares = SaleMath.subtractOrZero(executionLot.shares, sellValue)
                }
                // A partial sale covers everything still needed, or under weighted average this lot's slice.
                remaining = SaleMath.subtractOrZero(remaining, sellValue)
                processor.resultTotal = processor.resultTotal.add2(claimMultiplier)
                if (executionLot != null) {
                    executionLot.soldCostBasis = executionLot.soldCostBasis.add2(claimMultiplier)
                }
                if (!allowShort && executionLot != null) {
                    val exec = executionLot.transaction
                    if (applyCommission) {
                        // applyCommission picks the set of fields that records the sale: the Alt
                        // fields, rawValue and marketValue here, or the plain fields, costValue
                        // and resultBasis below. Values staying with the lot are scaled by
                        // retainRatio rather than reduced.
                        exec.commissionRemaining = exec.commissionRemaining.subtract2(shortBasisSale)
                        exec.proceedsNetAlt = exec.proceedsNetAlt.subtract2(claimMultiplier)
                        exec.lotValueAlt = exec.lotValueAlt.multiply2(retainRatio)
                        exec.adjustedValueAlt = exec.adjustedValueAlt.multiply2(retainRatio)
                        // totalCost is the basis removed minus the realized amount and
                        // linkedAmount. linkedAmount is cleared after this branch, so value is
                        // charged to at most one partial sale.
                        totalCost = claimMultiplier
                            .subtract2(shortRealizedSale)
                            .subtract2(linkedAmount)
                        exec.rawValue = exec.rawValue.add2(totalCost)
                        // The percentage is recomputed from the running totals and is skipped
                        // while soldCostBasis is zero, so it never divides by zero.
                        if (!executionLot.soldCostBasis.isZero()) {
                            exec.marketValue =
                                MoneyFormat.ratioAsPercent(
                                    exec.rawValue,
                                    executionLot.soldCostBasis,
                                    4
                                )
                        }
                    } else {
                        // Same steps as above, applied to the fields used without applyCommission.
                        exec.grossValue = exec.grossValue.subtract2(shortBasisSale)
                        exec.proceedsNet = exec.proceedsNet.subtract2(claimMultiplier)
                        exec.lotValue = exec.lotValue.multiply2(retainRatio)
                        exec.adjustedValue = exec.adjustedValue.multiply2(retainRatio)
                        totalCost = claimMultiplier
                            .subtract2(shortRealizedSale)
                            .subtract2(linkedAmount)
                        exec.costValue = exec.costValue.add2(totalCost)
                        if (!executionLot.soldCostBasis.isZero()) {
                            exec.resultBasis =
                                MoneyFormat.ratioAsPercent(
                                    exec.costValue,
                                    executionLot.soldCostBasis,
                                    4
                                )
                        }
                    }
                } else {
                    totalCost = Money.million()
                }
                linkedAmount = Money.million()
            } else {
                if (!allowShort && executionLot != null) {
                    // Here the lot holds no more than remaining, so the whole lot is sold. ratio
                    // is this lot's part of what is still needed, taken before remaining drops:
                    // with linkedAmount 30, a 20-share lot and 60 remaining, ratio is 1/3, so 10
                    // goes to this lot and 20 stays for later lots.
                    val ratio = executionLot.shares.divide2(remaining, 12)
                    var shortRealizedSale = MoneyFormat.claimedToBase(
                        executionLot.shares.multiply3(shares, NullHandling.TreatAsZeroIfNull),
                        processor.mspConfig,
                        quote
                    )
                    if (!applyCommission) {
                        shortRealizedSale = shortRealizedSale.multiply2(
                            if (MoneyFormat.isNullOrZero(editedTransaction.referencePrice)) compareValue else editedTransaction.referencePrice
                        )
                    }
                    // pricePerShare is the lot's whole basis, shares times price; taking off the
                    // lot's full commission gives the basis this sale removes.
                    val pricePerShare = executionLot.shares.multiply2(executionLot.price)
                    val localSellDifference = pricePerShare.subtract2(executionLot.commissions)
                    processor.resultTotal = processor.resultTotal.add2(localSellDifference)
                    executionLot.soldCostBasis = executionLot.soldCostBasis.add2(localSellDifference)
                    val proportionalSharesRealizedGain = linkedAmount.multiply2(ratio)
                    linkedAmount = linkedAmount.subtract2(proportionalSharesRealizedGain)
                    executionLot.soldCostBasis = executionLot.soldCostBasis.subtract2(proportionalSharesRealizedGain)
                    processor.resultTotal = processor.resultTotal.subtract2(proportionalSharesRealizedGain)
                    val exec = executionLot.transaction
                    if (applyCommission) {
                        // The lot leaves the list, so its value fields are reset to
                        // Money.million() instead of being scaled.
                        exec.commissionRemaining = Money.million()
                        exec.proceedsNetAlt = Money.million()
                        exec.lotValueAlt = Money.million()
                        exec.adjustedValueAlt = Money.million()
                        totalCost = localSellDifference
                            .subtract2(shortRealizedSale)
                            .subtract2(proportionalSharesRealizedGain)
                        exec.rawValue = exec.rawValue.add2(totalCost)
                        if (!executionLot.soldCostBasis.isZero()) {
                            exec.marketValue =
                                MoneyFormat.ratioAsPercent(
                                    exec.rawValue,
                                    executionLot.soldCostBasis,
                                    4
                                )
                        }
                    } else {
                        exec.grossValue = Money.million()
                        exec.proceedsNet = Money.million()
                        exec.lotValue = Money.million()
                        exec.adjustedValue = Money.million()
                        totalCost = localSellDifference
                            .subtract2(shortRealizedSale)
                            .subtract2(proportionalSharesRealizedGain)
                        exec.costValue = exec.costValue.add2(totalCost)
                        if (!executionLot.soldCostBasis.isZero()) {
                            exec.resultBasis =
                                MoneyFormat.ratioAsPercent(
                                    exec.costValue,
                                    executionLot.soldCostBasis,
                                    4
                                )
                        }
                    }
                    exec.totalCost = Money.million()
                    exec.settlementAmount = Money.million()
                    processor.sellTotal = processor.sellTotal.add2(localSellDifference)
                    displayDelta = displayDelta.add2(localSellDifference)
                } else {
                    totalCost = Money.million()
                }
                if (executionLot != null) {
                    // This uses the lot's unchanged share count, because this branch never lowers
                    // lot.shares before removing the lot.
                    processor.netTotal = processor.netTotal.add2(executionLot.shares.multiply2(sellPricePerShare))
                    processor.netTotal = processor.netTotal.subtract2(executionLot.commissions)
                } else {
                    processor.netTotal = processor.netTotal.add2(sellValue.multiply2(sellPricePerShare))
                }
                // remaining falls by the shares actually taken; when no lot was chosen it is set
                // to Money.million().
                if (lotAverageBasis != null) {
                    remaining = SaleMath.subtractOrZero(remaining, sellValue)
                } else if (executionLot != null) {
                    remaining = SaleMath.subtractOrZero(remaining, executionLot.shares)
                } else {
                    remaining = Money.million()
                }
                if (executionLot != null) {
                    // Removal comes only after remaining has been computed from the lot's shares.
                    holdingLotList.remove(executionLot)
                }
            }
            // totalCost stays Money.million() when no gain bookkeeping ran, including the
            // emptied-lot branch.
            if (checkOnly) {
                processor.commissionTotal = processor.commissionTotal.add2(totalCost)
            }
        }
        // A shortfall fails only when every lot has been used up.
        if (holdingLotList.size == 0 && remaining.compareMoney(Money.million()) > 0) {
            val msg =
                "Invalid Transaction: You don't have enough shorted shares left to cover. " + remaining.toPlainString2() + " left to cover. Please verify all your transactions are valid and have purchase dates entered so the app knows the order of execution."
            editedTransaction.transaction.externalId = msg
            return Pair(false, editedTransaction)
        }
        // On success the transaction's grossValue is added to the buy, basis, adjusted and fee
        // totals. basisTotal also loses dividendAmount and feeTotal, and adjustedTotal loses the
        // basis collected in displayDelta.
        processor.buyTotal = processor.buyTotal.add2(editedTransaction.grossValue)
        processor.basisTotal = processor.basisTotal.add2(editedTransaction.grossValue)
        processor.basisTotal = processor.basisTotal.subtract2(editedTransaction.dividendAmount)
        processor.basisTotal = processor.basisTotal.subtract2(editedTransaction.feeTotal)
        processor.adjustedTotal = processor.adjustedTotal.add2(editedTransaction.grossValue)
        processor.adjustedTotal = processor.adjustedTotal.subtract2(displayDelta)
        processor.feeTotal = processor.feeTotal.add2(editedTransaction.grossValue)
        return Pair(true, editedTransaction)
    }

    // Picks the lot with the highest or lowest price.
    private fun findBestLot(lots: MutableList<HoldingLot>, mostExpensive: Boolean): HoldingLot? {
        // Ties keep the earliest lot in list order, because maxWithOrNull and minWithOrNull
        // replace their pick only on a strict difference; an empty list yields null.
        val comp = SaleMath.basisComparator
        return if (mostExpensive) {
            lots.maxWithOrNull(Comparator { o1, o2 -> comp(o1, o2) })
        } else {
            lots.minWithOrNull(Comparator { o1, o2 -> comp(o1, o2) })
        }
    }
}
