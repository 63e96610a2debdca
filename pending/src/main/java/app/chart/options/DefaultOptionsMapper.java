package app.chart.options;

import app.portfolio3.SelectQuoteCalcStatsWithSymbol;

import app.portfolio4.Quote;

/**
 * Same conversion as the other quote mappers, but from the quote-with-symbol query row. Keep the
 * argument list in step with QuoteBase whenever that constructor changes.
 */
public abstract class DefaultOptionsMapper {
    /**
     * Receiver-first static helper. Every argument is matched by position, so inserting or
     * dropping one getter shifts all the values after it into the wrong fields, often without a
     * compile error.
     */
    public static final Quote toOptions(
            SelectQuoteCalcStatsWithSymbol $this$toOptions) {
        // The trailing constants and the two nulls before the invalid message are the same as in
        // the sibling mappers. Fields filled this way carry nothing from the row. The
        // cost-per-share slot reads this row type's own getter.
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
                $this$toOptions.getPriceEarningsGrowthRatioValue(), $this$toOptions.getBookValueValue(),
                $this$toOptions.getMarketCap(), $this$toOptions.getForwardEarningsPerShareValue(),
                $this$toOptions.getBeta(), $this$toOptions.getEstimateOneYear(),
                $this$toOptions.getDividend(), $this$toOptions.getDividendYield(),
                $this$toOptions.getPriceEarningsRatio(), $this$toOptions.getForwardPriceEarningsRatio(),
                $this$toOptions.getEarningsPerShare(), $this$toOptions.getForwardEarningsPerShare(),
                $this$toOptions.getPriceEarningsGrowthRatio(), $this$toOptions.getBookValue(),
                $this$toOptions.getPriceBook(), $this$toOptions.getPriceSales(),
                $this$toOptions.getOutstandingShares(), $this$toOptions.getDividendDateMs(),
                $this$toOptions.getExDividendDateMs(), $this$toOptions.getEstimateOneYearValue(),
                $this$toOptions.getDividendValue(), $this$toOptions.getVolumeAverageThreeMonthsValue(),
                $this$toOptions.getBetaValue(), $this$toOptions.getUid(),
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
                $this$toOptions.getCostPerShare(), $this$toOptions.getCalcCostPerShareLocal(),
                $this$toOptions.getCalcTempValue(), $this$toOptions.getCalcTempValueLocal(),
                $this$toOptions.getCalcTempCostBasis(), $this$toOptions.getCalcTempCostBasisLocal(),
                $this$toOptions.getCalcTempAdjustedCostBasis(),
                $this$toOptions.getCalcTempAdjustedCostBasisLocal(), null, null,
                $this$toOptions.getCalcInvalidMessage(), $this$toOptions.getCalcRealizedYtdReturn(),
                $this$toOptions.getCalcRealizedYtdReturnLocal(), false);
    }
}
