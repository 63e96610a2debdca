/*
 * Turns a SelectQuoteInPortfolio row into a Quote.QuoteBase through one positional constructor
 * call, in the same layout as the two calc-stats mappers. One difference shows in its row type.
 * The currency and transaction counts come from getNumCurrencies and getNumTransactions, without
 * the Calc prefix the other mappers' getters carry. They still fill the same two positions, right
 * after the dividends pair and before shares owned.
 */
package app.chart.options;

import app.portfolio3.SelectQuoteInPortfolio;

import app.portfolio4.Quote;

/**
 * Holds only the static mapping function; because the class is abstract, it cannot be instantiated
 * directly.
 */
public abstract class QuoteInPortfolioMapper {
    /**
     * Each call reads every listed getter once and returns a new QuoteBase. The row must not be
     * null, or the first getter call throws NullPointerException. The argument list must follow
     * the constructor's parameter order, because a swap between two values of the same type would
     * compile and quietly misplace data. The new symbol comes first and the plain symbol after the
     * sort order, so both columns are kept. The market values are followed by their Local twins,
     * as in the other mappers.
     */
    public static final Quote toQuote(
            SelectQuoteInPortfolio $this$toOptions) {
        // The two nulls and the trailing false are constants here just as in
        // the other quote mappers.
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
                $this$toOptions.getNumCurrencies(), $this$toOptions.getNumTransactions(),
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
