/*
 * Builds a Quote.QuoteBase from a SelectQuoteCalcStatsWithSymbol row. This row's getters use
 * underscore names such as getPrice_time_ms, where the other quote mappers read camel-case
 * getters. The argument order matches theirs column for column, so whichever mapper is used, the
 * resulting object carries the same fields in the same positions. Only the accessor names differ
 * between this mapper and QuoteCalcStatsInPortfolioMapper.
 */
package app.chart.options;

import app.portfolio3.SelectQuoteCalcStatsWithSymbol;

import app.portfolio4.Quote;

/**
 * Abstract and holding only a static method, so it is called without creating an instance.
 */
public abstract class QuoteCalcStatsWithSymbolMapper {
    /**
     * Takes the row as its only input and returns a new object on every call. A null row throws
     * NullPointerException at the first getter.
     */
    public static final Quote toQuote(
            SelectQuoteCalcStatsWithSymbol $this$toOptions) {
        // Order is positional: getNew_symbol comes first while getSymbol sits after getSort_order,
        // and each market value is followed by its _local twin. The two nulls after the temp
        // adjusted cost basis pair and the final false are fixed whatever the row holds, so those
        // constructor slots never get data from this query. This list must be kept in step with
        // QuoteBase and the other two mappers, because same-typed arguments in the wrong place
        // still compile.
        return new Quote.QuoteBase($this$toOptions.getNew_symbol(), $this$toOptions.getName(),
                $this$toOptions.getExchange(), $this$toOptions.getCurrency(),
                $this$toOptions.getPrice(), $this$toOptions.getPrice_time_ms(),
                $this$toOptions.getDaily_change(), $this$toOptions.getDaily_change_percent(),
                $this$toOptions.getExtended_price(), $this$toOptions.getExtended_price_time_ms(),
                $this$toOptions.getExtended_change(), $this$toOptions.getExtended_change_percent(),
                $this$toOptions.getOpen_price(), $this$toOptions.getPrevious_close_price(),
                $this$toOptions.getBid(), $this$toOptions.getBid_size(), $this$toOptions.getAsk(),
                $this$toOptions.getAsk_size(), $this$toOptions.getDaily_volume(),
                $this$toOptions.getDaily_low(), $this$toOptions.getDaily_high(),
                $this$toOptions.getYearly_high(), $this$toOptions.getYearly_low(),
                $this$toOptions.getMarket_cap(), $this$toOptions.getVolume_average_three_months(),
                $this$toOptions.getBeta(), $this$toOptions.getEstimate_one_year(),
                $this$toOptions.getDividend(), $this$toOptions.getDividend_yield(),
                $this$toOptions.getPrice_earnings_ratio(), $this$toOptions.getForward_price_earnings_ratio(),
                $this$toOptions.getEarnings_per_share(), $this$toOptions.getForward_earnings_per_share(),
                $this$toOptions.getPrice_earnings_growth_ratio(), $this$toOptions.getBook_value(),
                $this$toOptions.getPrice_book(), $this$toOptions.getPrice_sales(),
                $this$toOptions.getOutstanding_shares(), $this$toOptions.getDividend_date_ms(),
                $this$toOptions.getEx_dividend_date_ms(), $this$toOptions.getShort_percent_float(),
                $this$toOptions.getShort_ratio(), $this$toOptions.getShares_short(),
                $this$toOptions.getShares_short_prev_month(), $this$toOptions.getUid(),
                $this$toOptions.getPortfolio_uid(), $this$toOptions.getSort_order(),
                $this$toOptions.getSymbol(), $this$toOptions.getSymbol_display_override(),
                $this$toOptions.getNotes(), $this$toOptions.getServer_user_id(),
                $this$toOptions.getServer_last_updated_ms(), $this$toOptions.getCalc_currency(),
                $this$toOptions.getCalc_currency_local(), $this$toOptions.getCalc_value(),
                $this$toOptions.getCalc_value_local(), $this$toOptions.getCalc_sold_value(),
                $this$toOptions.getCalc_sold_value_local(), $this$toOptions.getCalc_cost_basis(),
                $this$toOptions.getCalc_cost_basis_local(), $this$toOptions.getCalc_sold_cost_basis(),
                $this$toOptions.getCalc_sold_cost_basis_local(), $this$toOptions.getCalc_commissions(),
                $this$toOptions.getCalc_commissions_local(), $this$toOptions.getCalc_sell_commissions(),
                $this$toOptions.getCalc_sell_commissions_local(),
                $this$toOptions.getCalc_cost_basis_without_commissions(),
                $this$toOptions.getCalc_cost_basis_without_commissions_local(),
                $this$toOptions.getCalc_daily_change(), $this$toOptions.getCalc_daily_change_local(),
                $this$toOptions.getCalc_daily_change_percent(),
                $this$toOptions.getCalc_daily_change_percent_local(),
                $this$toOptions.getCalc_total_change(), $this$toOptions.getCalc_total_change_local(),
                $this$toOptions.getCalc_total_change_percent(),
                $this$toOptions.getCalc_total_change_percent_local(),
                $this$toOptions.getCalc_realized_return(), $this$toOptions.getCalc_realized_return_local(),
                $this$toOptions.getCalc_realized_return_percent(),
                $this$toOptions.getCalc_realized_return_percent_local(),
                $this$toOptions.getCalc_overall_return(), $this$toOptions.getCalc_overall_return_local(),
                $this$toOptions.getCalc_overall_return_percent(),
                $this$toOptions.getCalc_overall_return_percent_local(),
                $this$toOptions.getCalc_dividends(), $this$toOptions.getCalc_dividends_local(),
                $this$toOptions.getCalc_num_currencies(), $this$toOptions.getCalc_num_transactions(),
                $this$toOptions.getCalc_shares_owned(), $this$toOptions.getCalc_shares_bought(),
                $this$toOptions.getCalc_cost_per_share(), $this$toOptions.getCalc_cost_per_share_local(),
                $this$toOptions.getCalc_temp_value(), $this$toOptions.getCalc_temp_value_local(),
                $this$toOptions.getCalc_temp_cost_basis(), $this$toOptions.getCalc_temp_cost_basis_local(),
                $this$toOptions.getCalc_temp_adjusted_cost_basis(),
                $this$toOptions.getCalc_temp_adjusted_cost_basis_local(), null, null,
                $this$toOptions.getCalc_invalid_message(), $this$toOptions.getCalc_realized_ytd_return(),
                $this$toOptions.getCalc_realized_ytd_return_local(), false);
    }
}
