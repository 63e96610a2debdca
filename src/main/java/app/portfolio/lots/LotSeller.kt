/*
 * Sells shares out of a holding's lots. It picks lots by the transaction's accounting type,
 * shrinks or removes them, and posts cost, proceeds and fee amounts into the
 * TransactionProcessor's running totals and into each lot's transaction. sellLots can rebind the
 * quote first, then loops pass by pass: each pass picks one lot, sells part or all of it, and
 * lowers the count still to sell. The caller's lots list, the lots' fields and the processor
 * totals are all changed in place. The result pairs a success flag with the valuation, and on
 * failure a message is stored in the transaction's externalId.
 */
package app.portfolio.lots

import app.di.Money
import app.di.MoneyFormat
import app.di.NullHandling
import app.portfolio2.isCalcDividendsInTotals
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType
import app.portfolio6.TransactionTypeUtils
import app.quoteform.HoldingRules
import app.quoteform.bindQuote
import app.quoteform.adjustedValue
import app.quoteform.adjustedValueAlt
import app.quoteform.costValue
import app.quoteform.grossValue
import app.quoteform.grossValueAlt
import app.quoteform.lotValue
import app.quoteform.lotValueAlt
import app.quoteform.proceedsNet
import app.quoteform.proceedsNetAlt
import app.quoteform.rawValue
import app.quoteform.readQuote
import app.quoteform.resultBasis

/**
 * Sells lots or shares.
 */
abstract class LotSeller {
    companion object {
        /**
         * selectedAmount is the per-share figure multiplied into proceeds and costBind.
         * holdingTotalShares seeds remainingSelectedAmount. bomTxs chooses between the Alt fields
         * and the plain fields of a lot's transaction, and when false it turns on scaling by
         * referencePrice or totalShares. includeDRIP changes how a fully sold
         * DIVIDENDS_AND_REINVESTMENT lot is costed. Changes made in earlier passes stay in place
         * when false is returned.
         */
        fun sellLots(
            processor: TransactionProcessor,
            quote: Quote,
            lots: MutableList<HoldingLot>,
            totalShares: Money,
            includeDRIP: Boolean,
            selectedAmount: Money,
            transactionValuation: TransactionValuation,
            holdingTotalShares: Money,
            bomTxs: Boolean,
            dripExclusionTime: Long,
            forceBind: Boolean,
            forceQuote: Quote,
            forceQuantity: Money?,
            ignoreProviderAgg: Boolean
        ): Pair<Boolean, TransactionValuation> {
            // This is a var because forceBind replaces the valuation. Every later read of
            // resultValue, referencePrice, grossValue and the other fields uses the replacement,
            // and the replacement is what gets returned.
            var transactionValuation = transactionValuation
            if (forceBind) {
                // requestedShares becomes the sum of every lot's shares, buy type or not, added
                // onto Money.million().
                var total: Money = Money.million()
                for (lot in lots) {
                    total = total.add2(lot.shares)
                }
                transactionValuation.transaction.requestedShares = total
                // The quote must be bound onto the transaction before readQuote runs, because
                // readQuote builds the new valuation from that transaction.
                transactionValuation.transaction.bindQuote(
                    processor.mspConfig,
                    processor.settings,
                    forceQuote,
                    forceQuantity,
                    ignoreProviderAgg
                )
                transactionValuation =
                    readQuote(transactionValuation.transaction)
            }
            // The count to sell is resultValue passed through negate2. Each pass lowers it, and
            // the loop condition watches it.
            var sharesToSell: Money = transactionValuation.resultValue.negate2()
            // Collects soldCost or proceedsVal from non-cash passes that have a lot. It is used
            // only at the end, in adjustedTotal.
            var sellAgg: Money = Money.million()
            // The comparison is strict, so a sale stamped exactly at dripExclusionTime does not
            // feed commissionTotal.
            val afterExclusion: Boolean =
                transactionValuation.transaction.timestamp > dripExclusionTime
            val accountingType: AccountingType =
                transactionValuation.transaction.accountingType
            // The queue is filled only for WeightedAverage. For the other types it stays empty and
            // weightedAvgPrice stays null.
            var weightedAvgQueue: MutableList<HoldingLot> = ArrayList<HoldingLot>()
            var weightedAvgPrice: Money? = null
            var weightedAvgFraction: Money? = null
            if (accountingType == AccountingType.WeightedAverage) {
                weightedAvgQueue = ArrayList<HoldingLot>()
                for (lot in lots) {
                    // Only buy-type lots with non-zero shares are queued, in the order of lots.
                    if (TransactionTypeUtils.isBuyType(lot.transaction.type) && !lot.shares.isZero()) {
                        weightedAvgQueue.add(lot)
                    }
                }
                var totalAvailable: Money = Money.million()
                var totalValue: Money = Money.million()
                // This uses the same filter as the queue, so the totals describe exactly the lots
                // that will be sold from.
                for (lot in lots) {
                    if (TransactionTypeUtils.isBuyType(lot.transaction.type) && !lot.shares.isZero()) {
                        totalAvailable = totalAvailable.add2(lot.shares)
                        totalValue = totalValue.add2(lot.shares.multiply2(lot.price))
                    }
                }
                val shortfall: Money = SaleMath.subtractOrZero(sharesToSell, totalAvailable)
                // The sale fails before any lot changes if there are no buy shares at all, or if
                // the shortfall exceeds Money.million().
                if (totalAvailable.isZero() || shortfall.compareMoney(Money.million()) > 0) {
                    val shortfallText: String = shortfall.toPlainString2()
                    transactionValuation.transaction.externalId =
                        "Could not find enough shares to sell using Weighted Average execution method. Tried to sell " + shortfallText + " more shares than available."
                    return Pair(false, transactionValuation)
                }
                // The price is total value over total shares, to 12 places. For example, buy lots
                // contributing 40 shares and 320 of value give a price of 8.
                weightedAvgPrice = totalValue.divide2(totalAvailable, 12)
                // This is the fraction of every queued lot that gets sold. Selling 20 of 40 gives
                // 0.5, so a lot of 10 sells 5 and a lot of 30 sells 15.
                weightedAvgFraction = sharesToSell.divide2(totalAvailable, 12)
            }
            // This starts at holdingTotalShares. Full-lot passes take a share of it each, and the
            // first partial pass uses what is left and then resets it.
            var remainingSelectedAmount: Money = holdingTotalShares
            // Cash holdings keep going until nothing is left, others only while shares remain to sell
            while (!((sharesToSell.compareMoney(Money.million()) <= 0 || HoldingRules.isCashHolding(
                    quote
                )) && (sharesToSell.isZero() || !HoldingRules.isCashHolding(
                    quote
                )))
            ) {
                // Under weighted average each pass takes the next lot of weightedAvgQueue, so this
                // break fires once every buy lot has sold its share.
                if (weightedAvgPrice != null && weightedAvgQueue.isEmpty()) {
                    // When weighted average has drained the queue, the loop stops even if
                    // sharesToSell has not reached its end condition.
                    break
                }
                // A non-cash holding with no lots left stops here. The check after the loop turns
                // any shares still unsold into a failure.
                if (lots.isEmpty() && !HoldingRules.isCashHolding(quote)) {
                    break
                }
                // Falls back when lastPrice is null. currentPrice is used only for proceedsBind.
                var currentPrice: Money = quote.lastPrice ?: Money.million()
                var currentLot: HoldingLot? = null
                when (accountingType) {
                    AccountingType.UNKNOWN -> {
                        transactionValuation.transaction.externalId =
                            "Unrecognized execution method. It looks like your app is out of date and you need to update to the latest version."
                        return Pair(false, transactionValuation)
                    }

                    // removeAt(0) throws on an empty list. The break at the top of the loop guards it,
                    // so this branch only runs with a non-empty queue.
                    AccountingType.WeightedAverage -> currentLot = weightedAvgQueue.removeAt(0)

                    // The lotIds are tried in order, and the first one that still matches a lot in
                    // lots is used. Ids whose lots earlier passes removed are skipped that way.
                    // When none match, the sale fails.
                    AccountingType.SpecificLots -> {
                        if (!lots.isEmpty()) {
                            val targetIds: List<String> =
                                transactionValuation.transaction.lotIds
                            for (targetId in targetIds) {
                                currentLot =
                                    lots.firstOrNull { lot -> lot.transaction.lotId == targetId }
                                if (currentLot != null) {
                                    break
                                }
                            }
                        }
                        if (currentLot == null) {
                            transactionValuation.transaction.externalId =
                                "Could not find enough shares to sell using Specific Lots execution method"
                            return Pair(false, transactionValuation)
                        }
                    }

                    // FIFO and LIFO take the first or last entry, so they depend on the order of
                    // lots. For a cash holding with no lots, currentLot stays null.
                    AccountingType.FIFO -> currentLot = lots.firstOrNull()
                    AccountingType.LIFO -> currentLot = lots.lastOrNull()
                    // HighCost and LowCost pick the largest or smallest lot as ranked by
                    // SaleMath.basisComparator.
                    AccountingType.HighCost -> currentLot = lots.maxWithOrNull(
                        Comparator(SaleMath.basisComparator)
                    )

                    AccountingType.LowCost -> currentLot = lots.minWithOrNull(
                        Comparator(SaleMath.basisComparator)
                    )
                }
                // The weighted average price overrides each lot's own price. With no lot, the
                // valuation's costBasis is used.
                val lotPrice: Money = if (weightedAvgPrice != null) {
                    weightedAvgPrice
                } else {
                    currentLot?.price ?: transactionValuation.costBasis
                }
                // Under weighted average each lot sells its fraction of its own shares. Otherwise
                // lotSold is the whole remaining count, which the partial branch sells out of the
                // chosen lot.
                val lotSold: Money = if (weightedAvgFraction != null && currentLot != null) {
                    currentLot.shares.multiply2(weightedAvgFraction)
                } else {
                    sharesToSell
                }
                val sellAmount: Money
                // A non-cash lot with zero shares is dropped without selling anything.
                // sharesToSell is unchanged, so the next pass picks again.
                if (currentLot != null && currentLot.shares.isZero() && !HoldingRules.isCashHolding(
                        quote
                    )
                ) {
                    lots.remove(currentLot)
                    sellAmount = Money.million()
                } else if (currentLot != null && currentLot.shares.compareMoney(sharesToSell) > 0 || weightedAvgFraction != null && weightedAvgFraction.compareMoney(
                        Money.unit()
                    ) < 0
                ) {
                    // Only part of the lot is sold
                    var proceedsBind: Money = Money.million()
                    var proceeds: Money = Money.million()
                    var soldCost: Money = Money.million()
                    // This branch runs when the lot holds more than is left to sell, or when a
                    // weighted fraction is below Money.unit(). effectiveShares is the portion of
                    // the lot being sold: selling 25 from a lot of 100 gives 0.25.
                    val effectiveShares: Money = weightedAvgFraction ?: if (currentLot != null) {
                        sharesToSell.divide2(currentLot.shares, 12)
                    } else {
                        Money.million()
                    }
                    // remainderFactor is one minus effectiveShares; when it comes out
                    // zero, the lot's totalCost, accruedInterest, settlementAmount and commission
                    // are cleared before the proceeds are worked out.
                    val remainderFactor = Money.unit().subtract2(effectiveShares)
                    if (remainderFactor.isZero() && currentLot != null) {
                        currentLot.transaction.totalCost = Money.million()
                        currentLot.transaction.accruedInterest = Money.million()
                        currentLot.transaction.settlementAmount = Money.million()
                        currentLot.transaction.commission = Money.million()
                    }
                    if (!HoldingRules.isCashHolding(
                            quote
                        ) && currentLot != null
                    ) {
                        // This is the sold quantity valued at the quote's last price and converted
                        // through convertCurrency with the quote.
                        proceedsBind = MoneyFormat.convertCurrency(
                            lotSold.multiply(
                                currentPrice,
                                NullHandling.TreatAsZeroIfNull
                            ),
                            processor.mspConfig,
                            quote
                        )
                        // This is the same quantity valued at selectedAmount, which feeds adj
                        // below.
                        proceeds = MoneyFormat.convertCurrency(
                            lotSold.multiply(
                                selectedAmount,
                                NullHandling.TreatAsZeroIfNull
                            ),
                            processor.mspConfig,
                            quote
                        )
                        // A DIVIDENDS_AND_REINVESTMENT lot keeps soldCost at its starting value
                        // when dividends are counted in totals, so no price-based cost is charged
                        // for it.
                        if (currentLot.transaction
                                .type != TransactionType.DIVIDENDS_AND_REINVESTMENT || !isCalcDividendsInTotals(
                                processor.settings
                            )
                        ) {
                            soldCost = lotSold.multiply2(lotPrice)
                        }
                        // Without bomTxs, both proceeds figures are scaled by referencePrice. When
                        // referencePrice is null or zero, totalShares is used instead.
                        if (!bomTxs) {
                            val factor = if (MoneyFormat.isNullOrZero(transactionValuation.referencePrice)) {
                                totalShares
                            } else {
                                transactionValuation.referencePrice
                            }
                            proceeds = proceeds.multiply2(factor)
                            proceedsBind = proceedsBind.multiply2(factor)
                        }
                        // The sold portion of the lot's commissions moves into soldCost and off
                        // the lot. For example, effectiveShares of 0.25 against commissions of 8
                        // adds 2 to the cost and leaves 6 on the lot.
                        if (currentLot.commissions.compareMoney(Money.million()) > 0) {
                            val feePortion: Money = effectiveShares.multiply2(
                                currentLot.commissions
                            )
                            soldCost = soldCost.add2(feePortion)
                            currentLot.commissions =
                                currentLot.commissions
                                    .subtract2(feePortion)
                        }
                        // sellTotal is lowered through subtractOrZero here, while the full-lot
                        // branch subtracts directly.
                        processor.sellTotal =
                            SaleMath.subtractOrZero(processor.sellTotal, soldCost)
                        sellAgg = sellAgg.add2(soldCost)
                    } else {
                        // For a cash holding or a missing lot, the cost is the sold quantity at
                        // lotPrice less the lot's whole commissions, or less Money.million() when
                        // there is no lot.
                        val grossCost: Money = lotSold.multiply2(lotPrice)
                        soldCost =
                            grossCost.subtract2(currentLot?.commissions ?: Money.million())
                    }
                    // netTotal, resultTotal, the lot's shares and soldCostBasis are updated after
                    // both sub-branches, using the soldCost each one produced.
                    processor.netTotal =
                        processor.netTotal.subtract2(soldCost)
                    if (currentLot != null) {
                        currentLot.shares =
                            SaleMath.subtractOrZero(currentLot.shares, lotSold)
                    }
                    // This lowers the count by the quantity just sold, which is what moves the
                    // loop toward its exit.
                    sharesToSell = SaleMath.subtractOrZero(sharesToSell, lotSold)
                    processor.resultTotal = processor.resultTotal.add2(soldCost)
                    if (currentLot != null) {
                        currentLot.soldCostBasis =
                            currentLot.soldCostBasis.add2(soldCost)
                    }
                    if (!HoldingRules.isCashHolding(quote) && currentLot != null) {
                        // With bomTxs the Alt fields are updated, and otherwise their plain
                        // counterparts. Both paths follow the same steps.
                        if (bomTxs) {
                            // Through the extension below, this lowers grossValueAlt by the sold
                            // quantity valued at the last price.
                            currentLot.transaction.commissionRemaining =
                                currentLot.transaction.commissionRemaining
                                    .subtract2(
                                        proceedsBind
                                    )
                            currentLot.transaction.proceedsNetAlt =
                                currentLot.transaction.proceedsNetAlt
                                    .subtract2(
                                        soldCost
                                    )
                            // The lot values keep only the unsold part. Selling 0.25 of a lot
                            // leaves 0.75 of lotValueAlt and of adjustedValueAlt.
                            currentLot.transaction.lotValueAlt =
                                currentLot.transaction.lotValueAlt
                                    .multiply2(
                                        remainderFactor
                                    )
                            currentLot.transaction.adjustedValueAlt =
                                currentLot.transaction.adjustedValueAlt
                                    .multiply2(
                                        remainderFactor
                                    )
                            // adj is the proceeds less the cost, less remainingSelectedAmount. It
                            // is also this pass's sellAmount for commissionTotal.
                            val adj: Money =
                                proceeds.subtract2(soldCost).subtract2(
                                    remainingSelectedAmount
                                )
                            sellAmount = adj
                            currentLot.transaction.rawValue =
                                currentLot.transaction.rawValue.add2(adj)
                            if (!currentLot.soldCostBasis.isZero()) {
                                // The percent uses 4 places and is skipped while soldCostBasis is
                                // zero, since it would be the divisor.
                                currentLot.transaction.marketValue =
                                    MoneyFormat.ratioAsPercent(
                                        currentLot.transaction.rawValue,
                                        currentLot.soldCostBasis,
                                        4
                                    )
                            }
                        } else {
                            // These mirror the bomTxs steps above on grossValue, proceedsNet,
                            // lotValue, adjustedValue, costValue and resultBasis.
                            currentLot.transaction.grossValue =
                                currentLot.transaction.grossValue
                                    .subtract2(
                                        proceedsBind
                                    )
                            currentLot.transaction.proceedsNet =
                                currentLot.transaction.proceedsNet.subtract2(
                                    soldCost
                                )
                            currentLot.transaction.lotValue =
                                currentLot.transaction.lotValue
                                    .multiply2(
                                        remainderFactor
                                    )
                            currentLot.transaction.adjustedValue =
                                currentLot.transaction.adjustedValue.multiply2(remainderFactor)
                            val adj: Money =
                                proceeds.subtract2(soldCost).subtract2(
                                    remainingSelectedAmount
                                )
                            sellAmount = adj
                            currentLot.transaction.costValue =
                                currentLot.transaction.costValue.add2(adj)
                            if (!currentLot.soldCostBasis.isZero()) {
                                currentLot.transaction.resultBasis =
                                    MoneyFormat.ratioAsPercent(
                                        currentLot.transaction.costValue,
                                        currentLot.soldCostBasis,
                                        4
                                    )
                            }
                        }
                    } else {
                        // A cash holding posts nothing to the lot's transaction, and its
                        // sellAmount is Money.million().
                        sellAmount = Money.million()
                    }
                    // This reset means only one partial pass subtracts remainingSelectedAmount.
                    // Any later full-lot share is taken from Money.million().
                    remainingSelectedAmount = Money.million()
                } else {
                    // The whole lot is sold
                    if (!HoldingRules.isCashHolding(
                            quote
                        ) && currentLot != null
                    ) {
                        // The whole lot is valued at selectedAmount and converted for the quote.
                        // Without bomTxs it is scaled the same way as the partial proceeds.
                        var costBind: Money = MoneyFormat.convertCurrency(
                            currentLot.shares.multiply(
                                selectedAmount,
                                NullHandling.TreatAsZeroIfNull
                            ),
                            processor.mspConfig,
                            quote
                        )
                        if (!bomTxs) {
                            costBind = costBind.multiply2(
                                if (MoneyFormat.isNullOrZero(transactionValuation.referencePrice)) {
                                    totalShares
                                } else {
                                    transactionValuation.referencePrice
                                }
                            )
                        }
                        val proceedsVal: Money
                        // Normally the cost is the lot's shares at lotPrice plus its commissions.
                        // With includeDRIP, a DIVIDENDS_AND_REINVESTMENT lot is costed at its
                        // commissions alone.
                        if (!includeDRIP || currentLot.transaction
                                .type != TransactionType.DIVIDENDS_AND_REINVESTMENT
                        ) {
                            proceedsVal =
                                currentLot.shares.multiply2(lotPrice).add2(currentLot.commissions)
                        } else {
                            proceedsVal = currentLot.commissions
                        }
                        processor.resultTotal = processor.resultTotal.add2(proceedsVal)
                        currentLot.soldCostBasis =
                            currentLot.soldCostBasis.add2(proceedsVal)
                        // The lot takes a share of remainingSelectedAmount in proportion to its
                        // size. With 90 remaining, a lot of 30 and 90 still to sell, the share is
                        // 30 and 60 remains.
                        val share: Money = remainingSelectedAmount
                            .multiply2(
                                weightedAvgFraction
                                    ?: currentLot.shares.divide2(
                                        sharesToSell, 12
                                    )
                            )
                        remainingSelectedAmount = remainingSelectedAmount.subtract2(share)
                        if (bomTxs) {
                            // The lot leaves the holding, so its Alt value, proceeds, interest and
                            // commission fields are cleared before diff is added to rawValue.
                            currentLot.transaction.commissionRemaining = Money.million()
                            currentLot.transaction.proceedsNetAlt = Money.million()
                            currentLot.transaction.lotValueAlt = Money.million()
                            currentLot.transaction.adjustedValueAlt = Money.million()
                            currentLot.transaction.accruedInterest = Money.million()
                            currentLot.transaction.commission = Money.million()
                            val diff: Money =
                                costBind.subtract2(proceedsVal).subtract2(share)
                            sellAmount = diff
                            currentLot.transaction.rawValue =
                                currentLot.transaction.rawValue.add2(diff)
                            if (!currentLot.soldCostBasis.isZero()) {
                                currentLot.transaction.marketValue =
                                    MoneyFormat.ratioAsPercent(
                                        currentLot.transaction.rawValue,
                                        currentLot.soldCostBasis,
                                        4
                                    )
                            }
                        } else {
                            // The plain-field path clears the matching fields, including totalCost
                            // and settlementAmount, before diff is added to costValue.
                            currentLot.transaction.grossValue = Money.million()
                            currentLot.transaction.proceedsNet = Money.million()
                            currentLot.transaction.lotValue = Money.million()
                            currentLot.transaction.adjustedValue = Money.million()
                            currentLot.transaction.totalCost = Money.million()
                            currentLot.transaction.settlementAmount = Money.million()
                            val diff: Money =
                                costBind.subtract2(proceedsVal).subtract2(share)
                            sellAmount = diff
                            currentLot.transaction.costValue =
                                currentLot.transaction.costValue.add2(diff)
                            if (!currentLot.soldCostBasis.isZero()) {
                                currentLot.transaction.resultBasis =
                                    MoneyFormat.ratioAsPercent(
                                        currentLot.transaction.costValue,
                                        currentLot.soldCostBasis,
                                        4
                                    )
                            }
                        }
                        // sellTotal is lowered by the full cost, and sellAgg gathers the same
                        // amount for adjustedTotal.
                        processor.sellTotal =
                            processor.sellTotal.subtract2(proceedsVal)
                        sellAgg = sellAgg.add2(proceedsVal)
                    } else {
                        sellAmount = Money.million()
                    }
                    val netVal: Money
                    // netTotal drops by the lot's shares at lotPrice plus commissions. With no
                    // lot, it drops by lotSold at lotPrice instead.
                    if (!includeDRIP || currentLot == null || currentLot.transaction
                            .type != TransactionType.DIVIDENDS_AND_REINVESTMENT
                    ) {
                        netVal = if (currentLot != null) {
                            processor.netTotal.subtract2(
                                currentLot.shares.multiply2(lotPrice)
                            ).subtract2(currentLot.commissions)
                        } else {
                            processor.netTotal.subtract2(lotSold.multiply2(lotPrice))
                        }
                        processor.netTotal = netVal
                        if (weightedAvgPrice != null) {
                            // Weighted average counts only the fraction sold, while other types
                            // count the whole lot. With no lot the count is set to
                            // Money.million(), which ends a non-cash loop.
                            sharesToSell = SaleMath.subtractOrZero(sharesToSell, lotSold)
                        } else if (currentLot != null) {
                            sharesToSell = SaleMath.subtractOrZero(
                                sharesToSell, currentLot.shares
                            )
                        } else {
                            sharesToSell = Money.million()
                        }
                        // Removing the lot stops FIFO, LIFO and the cost-based rules from choosing
                        // it again.
                        currentLot?.let { lots.remove(it) }
                    } else {
                        // An included reinvested-dividend lot lowers netTotal by its commissions
                        // only, but it still uses up its shares and is removed.
                        netVal = processor.netTotal.subtract2(
                            currentLot.commissions
                        )
                        processor.netTotal = netVal
                        if (weightedAvgPrice != null) {
                            sharesToSell = SaleMath.subtractOrZero(sharesToSell, lotSold)
                        } else {
                            sharesToSell = SaleMath.subtractOrZero(
                                sharesToSell, currentLot.shares
                            )
                        }
                        lots.remove(currentLot)
                    }
                }
                // Only sales after dripExclusionTime add each pass's sellAmount to
                // commissionTotal.
                if (afterExclusion) {
                    processor.commissionTotal =
                        processor.commissionTotal.add2(sellAmount)
                }
            }
            // Running out of lots with shares still left fails the sale, even though the earlier
            // passes have already changed lots and totals.
            if (lots.isEmpty() && sharesToSell.compareMoney(Money.million()) > 0 && !HoldingRules.isCashHolding(
                    quote
                )
            ) {
                val shortfall: String = sharesToSell.toPlainString2()
                transactionValuation.transaction.externalId =
                    "Invalid Transaction: Not enough shares left to sell. Trying to sell " + shortfall + " more shares than you have. Please verify all transactions are valid and have purchase dates so the app knows the order of execution."
                return Pair(false, transactionValuation)
            }
            if (!HoldingRules.isCashHolding(quote)) {
                // For non-cash holdings, the valuation's grossValue is added to buyTotal and to
                // basisTotal, along with dividendAmount less feeTotal.
                processor.buyTotal =
                    processor.buyTotal.add2(transactionValuation.grossValue)
                processor.basisTotal = processor.basisTotal
                    .add2(transactionValuation.grossValue)
                    .add2(transactionValuation.dividendAmount)
                    .subtract2(transactionValuation.feeTotal)
                // adjustedTotal is lowered through subtractOrZero by the negated grossValue less
                // sellAgg.
                processor.adjustedTotal = SaleMath.subtractOrZero(
                    processor.adjustedTotal,
                    transactionValuation.grossValue
                        .negate2()
                        .subtract2(sellAgg)
                )
            }
            // feeTotal gains grossValue for cash and non-cash holdings alike.
            processor.feeTotal =
                processor.feeTotal.add2(transactionValuation.grossValue)
            return Pair(true, transactionValuation)
        }
    }
}

// The lot's value without rates (bindQuote's grossValueAlt), less the shares that a sale or cover takes.
internal var Transaction.commissionRemaining: Money get() = grossValueAlt; set(value) { grossValueAlt = value }
