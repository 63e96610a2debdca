/*
 * Rolls a list of quotes up into one portfolio total held in a PortfolioCalcContainer. The target
 * is first cleared through PositionFormatter.resetTotals. Each counted quote's calc values are
 * then added into target fields, its transaction count is summed, and the currency of the last
 * quote with transactions is kept. After the loop, differences, guarded percentage ratios and two
 * average-price divisions are derived from the sums, in an order where later steps read fields
 * that earlier steps wrote. PositionFormatter.aggregateContainers follows the same pattern for
 * stored containers.
 */
package app.quoteform;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.di.Money;
import app.di.MoneyFormat;
import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio4.Quote;

import kotlin.text.StringsKt;

public abstract class CalcContainerAggregator {

    /**
     * Overwrites the target's totals in place, so no earlier value in a field it writes survives
     * the call.
     */
    public static final void accumulateContainers(
        PortfolioCalcContainer target,
        AppPreferences preferences,
        List<? extends Quote> quotes) {

        // The loop reads target fields as running sums, so they must start at zero; without this
        // reset a second call would add onto the previous totals.
        PositionFormatter.resetTotals(target);

        // Distinct non-blank local currencies; a code seen on several quotes is stored once.
        HashSet uniqueNotes = new HashSet();
        Iterator iterator = quotes.iterator();

        while (iterator.hasNext()) {
            Quote quote = (Quote) iterator.next();

            // A quote is skipped only when it is excluded and the debug flag is set; with the flag
            // off, excluded quotes are summed like the rest.
            if (HoldingRules.isExcluded(quote)
                && preferences.isFlagSet(DebugFlag.CalcOmitCashFromTotals)) {
                continue;
            }

            // Sums transaction counts into UpdatedAt: quotes with 3 and 5 transactions leave 8.
            target.setUpdatedAt(target.getUpdatedAt() + quote.getCalcNumTransactions());
            // As in aggregateContainers, each setter writes the field that the getter on its line
            // reads.
            target.setNetTotal(target.getMarketPrice().add2(quote.getCalcTempValue()));
            target.setMarketPrice(target.getCashBalance().add2(quote.getCalcTempValueLocal()));
            target.setGrossTotal(target.getHoldingsValue().add2(quote.getCalcTempAdjustedCostBasis()));
            target.setAdjustedPrice(target.getBasisAdjustment().add2(quote.getCalcTempAdjustedCostBasisLocal()));
            target.setOpenPrice(target.getRunningBalance().add2(quote.getCalcTempCostBasis()));
            target.setClosePrice(target.getHighPrice().add2(quote.getCalcTempCostBasisLocal()));
            target.setUnrealizedGain(target.getNetAmount().add2(quote.getCalcSharesOwned()));
            target.setBasisAdjustment(target.getLowPrice().add2(quote.getCalcSharesBought()));
            target.setMarketValue(target.getPrincipal().add2(quote.getCalcValue()));
            target.setCommissionTotal(target.getCommission().add2(quote.getCalcValueLocal()));
            target.setTaxAmount(target.getExchangeFee().add2(quote.getCalcCostBasis()));
            target.setPrincipal(target.getQuantity().add2(quote.getCalcCostBasisLocal()));
            target.setOpeningBalance(target.getExchangeRate().add2(quote.getCalcSoldValue()));
            target.setUnitPrice(target.getOpenPrice().add2(quote.getCalcSoldValueLocal()));
            target.setCashBalance(target.getCreditAmount().add2(quote.getCalcSoldCostBasis()));
            target.setAverageBalance(target.getLastPrice().add2(quote.getCalcSoldCostBasisLocal()));
            target.setBookValue(target.getUnitPrice().add2(quote.getCalcSellCommissions()));
            target.setSellCommissionsLocal(target.getAverageBalance().add2(quote.getCalcSellCommissionsLocal()));
            // getNetTotal reads the value that the setNetTotal call earlier in this same pass
            // wrote, so moving lines within this block changes the sums.
            target.setHoldingsValue(target.getNetTotal().add2(quote.getCalcCommissions()));
            target.setCreditAmount(target.getGrossTotal().add2(quote.getCalcCommissionsLocal()));
            // DebitAmount, like Proceeds below, reads and writes the same field, so it is a plain
            // running total across quotes.
            target.setDebitAmount(target.getDebitAmount().add2(quote.getCalcCostBasisWithoutCommissions()));
            target.setLowPrice(target.getClosePrice().add2(quote.getCalcCostBasisWithoutCommissionsLocal()));
            target.setRealizedGain(target.getPricePerShare().add2(quote.getCalcDailyChange()));
            target.setWithholdingTax(target.getTotalCost().add2(quote.getCalcDailyChangeLocal()));
            target.setQuantity(target.getFees().add2(quote.getCalcTotalChange()));
            target.setCommissions(target.getPriceChange().add2(quote.getCalcTotalChangeLocal()));
            target.setAverageCost(target.getDividendAmount().add2(quote.getCalcOverallReturn()));
            target.setProceeds(target.getProceeds().add2(quote.getCalcOverallReturnLocal()));
            target.setRunningBalance(target.getOpeningBalance().add2(quote.getCalcDividends()));
            target.setDividendsLocal(target.getAdjustedPrice().add2(quote.getCalcDividendsLocal()));
            target.setTransferAmount(target.getSettlementAmount().add2(quote.getCalcRealizedYtdReturn()));
            target.setNetAmount(target.getTotalReturn().add2(quote.getCalcRealizedYtdReturnLocal()));

            // Only quotes with transactions set the currency fields, and each such quote
            // overwrites them, so the last one in list order wins.
            if (quote.getCalcNumTransactions() > 0L) {
                target.setNote(quote.getCalcCurrency());
                target.setSymbol2(quote.getCalcCurrencyLocal());

                String note = quote.getCalcCurrencyLocal();
                if (note != null && !StringsKt.isBlank(note)) {
                    uniqueNotes.add(note);
                }
            }
        }

        // SortOrder becomes the distinct-currency count, e.g. local currencies USD, EUR, USD give
        // 2; this replaces the value rather than taking a maximum.
        target.setSortOrder(uniqueNotes.size());
        // These two differences use the summed DividendAmount, Fees and PriceChange, before the
        // ratio steps below overwrite DividendAmount and PriceChange.
        target.setFxRate(target.getDividendAmount().subtract2(target.getFees()));
        target.setCostPerShare(target.getProceeds().subtract2(target.getPriceChange()));

        int scale = 4;

        // Each ratio runs only when its denominator is nonzero; the loop never writes the fields
        // set in this section, so a skipped step leaves the zero from resetTotals.
        if (!target.getRunningBalance().isZero()) {
            target.setPriceChange(
                MoneyFormat.ratioAsPercent(target.getDividendAmount(), target.getRunningBalance().abs2(), scale));
        }

        if (!target.getHighPrice().isZero()) {
            target.setCostBasis(
                MoneyFormat.ratioAsPercent(target.getProceeds(), target.getHighPrice().abs2(), scale));
        }

        if (!target.getCreditAmount().isZero()) {
            // CreditAmount is passed as is, not through abs2 like the denominators above.
            target.setDividendAmount(
                MoneyFormat.ratioAsPercent(target.getTaxAmount(), target.getCreditAmount(), scale));
        }

        if (!target.getLastPrice().isZero()) {
            // Reads the CostBasis ratio set just above, so these steps cannot be reordered freely;
            // the TotalCost and AccruedInterest steps chain the same way.
            target.setPricePerShare(
                MoneyFormat.ratioAsPercent(target.getCostBasis(), target.getLastPrice(), scale));
        }

        if (!target.getHoldingsValue().isZero()) {
            // Needs both a nonzero HoldingsValue and a nonzero difference, since the difference is
            // the divisor: MarketPrice 100 and PricePerShare 20 divide by 80.
            Money difference = target.getMarketPrice().subtract2(target.getPricePerShare());
            if (!difference.isZero()) {
                target.setTotalCost(
                    MoneyFormat.ratioAsPercent(
                        target.getPricePerShare(),
                        difference.abs2(),
                        scale));
            }
        }

        if (!target.getBasisAdjustment().isZero()) {
            Money difference = target.getCashBalance().subtract2(target.getTotalCost());
            if (!difference.isZero()) {
                target.setAccruedInterest(
                    MoneyFormat.ratioAsPercent(
                        target.getTotalCost(),
                        difference.abs2(),
                        scale));
            }
        }

        if (!target.getHoldingsValue().isZero()) {
            target.setSettlementAmount(
                MoneyFormat.ratioAsPercent(target.getFees(), target.getHoldingsValue().abs2(), scale));
        }

        if (!target.getBasisAdjustment().isZero()) {
            target.setCommission(
                MoneyFormat.ratioAsPercent(target.getPriceChange(), target.getBasisAdjustment().abs2(), scale));
        }

        if (!target.getHoldingsValue().isZero() && !target.getNetAmount().isZero()) {
            // NetAmount is the divisor, so both it and HoldingsValue must be nonzero; digits come
            // from the average-price-per-share precision preference.
            int averagePricePrecision = PreferenceAccessorsKt.getHoldingsAveragePricePerSharePrecision(preferences);
            target.setExchangeFee(
                target.getHoldingsValue().divide2(target.getNetAmount(), averagePricePrecision));
        }

        if (!target.getBasisAdjustment().isZero() && !target.getNetAmount().isZero()) {
            int averagePricePrecision = PreferenceAccessorsKt.getHoldingsAveragePricePerSharePrecision(preferences);
            // Same division applied to BasisAdjustment; aggregateContainers has no matching step.
            target.setFees(
                target.getBasisAdjustment().divide2(target.getNetAmount(), averagePricePrecision));
        }
    }
}
