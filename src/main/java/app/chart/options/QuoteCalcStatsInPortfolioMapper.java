/*
 * Flattens one SelectQuoteCalcStatsInPortfolio row into a Quote.QuoteBase by passing each getter's
 * result, in order, to one constructor call. Quote fields such as price, bid and dividend come
 * first, then portfolio fields such as uid, portfolio uid and sort order. The calculated stats
 * follow, each market value paired with its Local variant. QuoteCalcStatsWithSymbolMapper and
 * QuoteInPortfolioMapper build the same object from their own row types in the same argument
 * layout. All three lists therefore have to change together whenever the constructor changes.
 */
package app.chart.options;

import app.portfolio3.SelectQuoteCalcStatsInPortfolio;

import app.portfolio4.Quote;

/**
 * Converts a portfolio quote-with-stats row into the shared Quote model so that its callers work
 * with one type whatever query produced the data.
 */
public abstract class QuoteCalcStatsInPortfolioMapper {
    /**
     * Arguments bind by position, not by name. Two getters of the same type swapped in this list
     * would still compile but store values in the wrong fields, so the order has to follow the
     * constructor exactly. Both getNewSymbol, first, and getSymbol, after the sort order, are
     * passed, so the row's two symbol columns stay separate. The counts come from
     * getCalcNumCurrencies and getCalcNumTransactions. The row is not null-checked, so a null
     * argument throws NullPointerException at the first getter. Each call builds a new object and
     * changes nothing.
     */
    public static final Quote toQuote(
            SelectQuoteCalcStatsInPortfolio $this$toOptions) {
        // Each market value is passed next to its Local twin, in the order the constructor
        // expects. The two nulls and the trailing false are fixed for every
        // row and do not come from the source, so any field they occupy is never filled from this
        // query.
        return new Quote.QuoteBase($this$toOptions.getNewSymbol(), $this$toOptions.getName(),
                $this$toOptions.getExchange(), $this$toOptions.getCurrency(),
                $this$toOptions.getPrice(), $this$toOptions.getPriceTimeMs(),
                $this$toOptions.getDailyChange(), $this$toOptions.getDailyChangePercent(),
                $this$toOptions.getExtendedPrice(), $this$toOptions.getExtendedPriceTimeMs(),
                $this$toOptions.getExtendedChange(), $this$toOptions.getExtendedChangePercent(),
                $this$toOptions.getOpenPrice(), $this$toOptions.getPreviousClosePrice(),
                $this$toOptions.getBid(), $this$toOptions.getBidSize(), $this$toOptions.getAsk(),
                $this$toOptions.getAskSize(), $this$toOptions.getDailyVolume(),
                $this$toOptions.getDailyLow(), $this$toOptions.getDailyHigh(),
                $this$toOptions.getYearlyHigh(), $this$toOptions.getYearlyLow(),
                $this$toOptions.getMarketCap(), $this$toOptions.getVolumeAverageThreeMonths(),
                $this$toOptions.getBeta(), $this$toOptions.getEstimateOneYear(),
                $this$toOptions.getDividend(), $this$toOptions.getDividendYield(),
                $this$toOptions.getPriceEarningsRatio(), $this$toOptions.getForwardPriceEarningsRatio(),
                $this$toOptions.getEarningsPerShare(), $this$toOptions.getForwardEarningsPerShare(),
                $this$toOptions.getPriceEarningsGrowthRatio(), $this$toOptions.getBookValue(),
                $this$toOptions.getPriceBook(), $this$toOptions.getPriceSales(),
                $this$toOptions.getOutstandingShares(), $this$toOptions.getDividendDateMs(),
                $this$toOptions.getExDividendDateMs(), $this$toOptions.getShortPercentFloat(),
                $this$toOptions.getShortRatio(), $this$toOptions.getSharesShort(),
                $this$toOptions.getSharesShortPrevMonth(), $this$toOptions.getUid(),
                $this$toOptions.getPortfolioUid(), $this$toOptions.getSortOrder(),
                $this$toOptions.getSymbol(), $this$toOptions.getSymbolDisplayOverride(),
                $this$toOptions.getNotes(), $this$toOptions.getServerUserId(),
                $this$toOptions.getServerLastUpdatedMs(), $this$toOptions.getCalcCurrency(),
                $this$toOptions.getCalcCurrencyLocal(), $this$toOptions.getCalcValue(),
                $this$toOptions.getCalcValueLocal(), $this$toOptions.getCalcSoldValue(),
                $this$toOptions.getCalcSoldValueLocal(), $this$toOptions.getCalcCostBasis(),
                $this$toOptions.getCalcCostBasisLocal(), $this$toOptions.getCalcSoldCostBasis(),
                $this$toOptions.getCalcSoldCostBasisLocal(), $this$toOptions.getCalcCommissions(),
                $this$toOptions.getCalcCommissionsLocal(), $this$toOptions.getCalcSellCommissions(),
                $this$toOptions.getCalcSellCommissionsLocal(),
                $this$toOptions.getCalcCostBasisWithoutCommissions(),
                $this$toOptions.getCalcCostBasisWithoutCommissionsLocal(),
                $this$toOptions.getCalcDailyChange(), $this$toOptions.getCalcDailyChangeLocal(),
                $this$toOptions.getCalcDailyChangePercent(),
                $this$toOptions.getCalcDailyChangePercentLocal(),
                $this$toOptions.getCalcTotalChange(), $this$toOptions.getCalcTotalChangeLocal(),
                $this$toOptions.getCalcTotalChangePercent(),
                $this$toOptions.getCalcTotalChangePercentLocal(),
                $this$toOptions.getCalcRealizedReturn(), $this$toOptions.getCalcRealizedReturnLocal(),
                $this$toOptions.getCalcRealizedReturnPercent(),
                $this$toOptions.getCalcRealizedReturnPercentLocal(),
                $this$toOptions.getCalcOverallReturn(), $this$toOptions.getCalcOverallReturnLocal(),
                $this$toOptions.getCalcOverallReturnPercent(),
                $this$toOptions.getCalcOverallReturnPercentLocal(),
                $this$toOptions.getCalcDividends(), $this$toOptions.getCalcDividendsLocal(),
                $this$toOptions.getCalcNumCurrencies(), $this$toOptions.getCalcNumTransactions(),
                $this$toOptions.getCalcSharesOwned(), $this$toOptions.getCalcSharesBought(),
                $this$toOptions.getCalcCostPerShare(), $this$toOptions.getCalcCostPerShareLocal(),
                $this$toOptions.getCalcTempValue(), $this$toOptions.getCalcTempValueLocal(),
                $this$toOptions.getCalcTempCostBasis(), $this$toOptions.getCalcTempCostBasisLocal(),
                $this$toOptions.getCalcTempAdjustedCostBasis(),
                $this$toOptions.getCalcTempAdjustedCostBasisLocal(), null, null,
                $this$toOptions.getCalcInvalidMessage(), $this$toOptions.getCalcRealizedYtdReturn(),
                $this$toOptions.getCalcRealizedYtdReturnLocal(), false);
    }
}
