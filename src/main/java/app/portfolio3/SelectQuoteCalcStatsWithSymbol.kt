/*
 * Holds one flat record that pairs a set of identifiers, sort keys and sync flags with a long run
 * of calculated figures and a block of mostly nullable market fields, and turns it into readable
 * multi-line text. Most calculated figures come in two forms, a plain name and the same name
 * ending in _local, so any change to one usually needs the matching change to the other. The type
 * has no behavior beyond what a data class generates and its own toString, so values are only ever
 * set through the constructor.
 */
package app.portfolio3

import app.di.Money

/**
 * Because this is a data class, equals, hashCode, copy and the componentN functions are generated
 * from every constructor property in declared order. Inserting or moving a parameter shifts every
 * later component index and breaks positional calls and destructuring, so named arguments are the
 * safer way to build or copy it. Equality compares each property with that property's own equals,
 * including the Money values. The trailing-underscore names uid_, portfolio_uid_ and symbol_ exist
 * because Kotlin forbids two parameters with the same name, so they stay distinct from uid,
 * portfolio_uid and symbol. Fields declared non-null must be supplied.
 */
data class SelectQuoteCalcStatsWithSymbol(
    val uid: String,
    val portfolio_uid: String,
    val sort_order: Long,
    val symbol: String,
    val symbol_display_override: String?,
    val symbol_sort: String,
    val notes: String?,
    val server_synced: Boolean,
    val updated_at_ms: Long,
    val server_user_id: String?,
    val server_last_updated_ms: Long,
    val server_deleted: Boolean,
    val uid_: String,
    val portfolio_uid_: String?,
    val quote_uid: String?,
    val transaction_uid: String?,
    val calc_currency: String?,
    val calc_currency_local: String?,
    val calc_value: Money,
    val calc_value_local: Money,
    val calc_sold_value: Money,
    val calc_sold_value_local: Money,
    val calc_cost_basis: Money,
    val calc_cost_basis_local: Money,
    val calc_sold_cost_basis: Money,
    val calc_sold_cost_basis_local: Money,
    val calc_commissions: Money,
    val calc_commissions_local: Money,
    val calc_sell_commissions: Money,
    val calc_sell_commissions_local: Money,
    val calc_cost_basis_without_commissions: Money,
    val calc_cost_basis_without_commissions_local: Money,
    val calc_daily_change: Money,
    val calc_daily_change_local: Money,
    val calc_daily_change_percent: Money,
    val calc_daily_change_percent_local: Money,
    val calc_total_change: Money,
    val calc_total_change_local: Money,
    val calc_total_change_percent: Money,
    val calc_total_change_percent_local: Money,
    val calc_realized_return: Money,
    val calc_realized_return_local: Money,
    val calc_realized_return_percent: Money,
    val calc_realized_return_percent_local: Money,
    val calc_overall_return: Money,
    val calc_overall_return_local: Money,
    val calc_overall_return_percent: Money,
    val calc_overall_return_percent_local: Money,
    val calc_dividends: Money,
    val calc_dividends_local: Money,
    val calc_num_currencies: Long,
    val calc_num_transactions: Long,
    val calc_shares_owned: Money,
    val calc_shares_bought: Money,
    val calc_cost_per_share: Money,
    val calc_cost_per_share_local: Money,
    val calc_temp_value: Money,
    val calc_temp_value_local: Money,
    val calc_temp_cost_basis: Money,
    val calc_temp_cost_basis_local: Money,
    val calc_temp_adjusted_cost_basis: Money,
    val calc_temp_adjusted_cost_basis_local: Money,
    val calc_invalid_message: String?,
    val calc_realized_ytd_return: Money,
    val calc_realized_ytd_return_local: Money,
    val symbol_: String,
    val new_symbol: String?,
    val name: String?,
    val exchange: String?,
    val currency: String?,
    val price: Money?,
    val price_time_ms: Long?,
    val daily_change: Money?,
    val daily_change_percent: Money?,
    val extended_price: Money?,
    val extended_price_time_ms: Long?,
    val extended_change: Money?,
    val extended_change_percent: Money?,
    val open_price: Money?,
    val previous_close_price: Money?,
    val bid: Money?,
    val bid_size: Money?,
    val ask: Money?,
    val ask_size: Money?,
    val daily_volume: Money?,
    val daily_low: Money?,
    val daily_high: Money?,
    val yearly_high: Money?,
    val yearly_low: Money?,
    val market_cap: Money?,
    val volume_average_three_months: Money?,
    val beta: Money?,
    val estimate_one_year: Money?,
    val dividend: Money?,
    val dividend_yield: Money?,
    val price_earnings_ratio: Money?,
    val forward_price_earnings_ratio: Money?,
    val earnings_per_share: Money?,
    val forward_earnings_per_share: Money?,
    val price_earnings_growth_ratio: Money?,
    val book_value: Money?,
    val price_book: Money?,
    val price_sales: Money?,
    val outstanding_shares: Money?,
    val dividend_date_ms: Long?,
    val ex_dividend_date_ms: Long?,
    val short_percent_float: Money?,
    val short_ratio: Money?,
    val shares_short: Money?,
    val shares_short_prev_month: Money?,
    val latest_price: Money?,
    val latest_change: Money?,
    val latest_change_percent: Money?,
) {
    // Replaces the generated data-class toString, so printing an instance gives one property per
    // line instead of one long comma-separated line. Every constructor property is listed, in the
    // same order as the constructor. A property added to the class does not appear here until a
    // matching line is added by hand, while equals, hashCode and copy pick it up automatically.
    override fun toString(): String {
        // String templates fill in each value before trimMargin runs. trimMargin then strips the
        // leading whitespace and the default "|" margin from every line, and drops the first and
        // last lines because they are blank, so the text starts at the class name and ends at "]".
        // The two spaces after each "|" survive, so a uid of "a1" prints as "  uid: a1". Null
        // values print the word null, so a missing notes gives "  notes: null". Money values
        // appear as whatever their own toString returns. A value that contains a line break splits
        // its entry across lines. If a later line of that value begins with whitespace and "|",
        // trimMargin strips those characters from it as well.
        return """
        |SelectQuoteCalcStatsWithSymbol [
        |  uid: $uid
        |  portfolio_uid: $portfolio_uid
        |  sort_order: $sort_order
        |  symbol: $symbol
        |  symbol_display_override: $symbol_display_override
        |  symbol_sort: $symbol_sort
        |  notes: $notes
        |  server_synced: $server_synced
        |  updated_at_ms: $updated_at_ms
        |  server_user_id: $server_user_id
        |  server_last_updated_ms: $server_last_updated_ms
        |  server_deleted: $server_deleted
        |  uid_: $uid_
        |  portfolio_uid_: $portfolio_uid_
        |  quote_uid: $quote_uid
        |  transaction_uid: $transaction_uid
        |  calc_currency: $calc_currency
        |  calc_currency_local: $calc_currency_local
        |  calc_value: $calc_value
        |  calc_value_local: $calc_value_local
        |  calc_sold_value: $calc_sold_value
        |  calc_sold_value_local: $calc_sold_value_local
        |  calc_cost_basis: $calc_cost_basis
        |  calc_cost_basis_local: $calc_cost_basis_local
        |  calc_sold_cost_basis: $calc_sold_cost_basis
        |  calc_sold_cost_basis_local: $calc_sold_cost_basis_local
        |  calc_commissions: $calc_commissions
        |  calc_commissions_local: $calc_commissions_local
        |  calc_sell_commissions: $calc_sell_commissions
        |  calc_sell_commissions_local: $calc_sell_commissions_local
        |  calc_cost_basis_without_commissions: $calc_cost_basis_without_commissions
        |  calc_cost_basis_without_commissions_local: $calc_cost_basis_without_commissions_local
        |  calc_daily_change: $calc_daily_change
        |  calc_daily_change_local: $calc_daily_change_local
        |  calc_daily_change_percent: $calc_daily_change_percent
        |  calc_daily_change_percent_local: $calc_daily_change_percent_local
        |  calc_total_change: $calc_total_change
        |  calc_total_change_local: $calc_total_change_local
        |  calc_total_change_percent: $calc_total_change_percent
        |  calc_total_change_percent_local: $calc_total_change_percent_local
        |  calc_realized_return: $calc_realized_return
        |  calc_realized_return_local: $calc_realized_return_local
        |  calc_realized_return_percent: $calc_realized_return_percent
        |  calc_realized_return_percent_local: $calc_realized_return_percent_local
        |  calc_overall_return: $calc_overall_return
        |  calc_overall_return_local: $calc_overall_return_local
        |  calc_overall_return_percent: $calc_overall_return_percent
        |  calc_overall_return_percent_local: $calc_overall_return_percent_local
        |  calc_dividends: $calc_dividends
        |  calc_dividends_local: $calc_dividends_local
        |  calc_num_currencies: $calc_num_currencies
        |  calc_num_transactions: $calc_num_transactions
        |  calc_shares_owned: $calc_shares_owned
        |  calc_shares_bought: $calc_shares_bought
        |  calc_cost_per_share: $calc_cost_per_share
        |  calc_cost_per_share_local: $calc_cost_per_share_local
        |  calc_temp_value: $calc_temp_value
        |  calc_temp_value_local: $calc_temp_value_local
        |  calc_temp_cost_basis: $calc_temp_cost_basis
        |  calc_temp_cost_basis_local: $calc_temp_cost_basis_local
        |  calc_temp_adjusted_cost_basis: $calc_temp_adjusted_cost_basis
        |  calc_temp_adjusted_cost_basis_local: $calc_temp_adjusted_cost_basis_local
        |  calc_invalid_message: $calc_invalid_message
        |  calc_realized_ytd_return: $calc_realized_ytd_return
        |  calc_realized_ytd_return_local: $calc_realized_ytd_return_local
        |  symbol_: $symbol_
        |  new_symbol: $new_symbol
        |  name: $name
        |  exchange: $exchange
        |  currency: $currency
        |  price: $price
        |  price_time_ms: $price_time_ms
        |  daily_change: $daily_change
        |  daily_change_percent: $daily_change_percent
        |  extended_price: $extended_price
        |  extended_price_time_ms: $extended_price_time_ms
        |  extended_change: $extended_change
        |  extended_change_percent: $extended_change_percent
        |  open_price: $open_price
        |  previous_close_price: $previous_close_price
        |  bid: $bid
        |  bid_size: $bid_size
        |  ask: $ask
        |  ask_size: $ask_size
        |  daily_volume: $daily_volume
        |  daily_low: $daily_low
        |  daily_high: $daily_high
        |  yearly_high: $yearly_high
        |  yearly_low: $yearly_low
        |  market_cap: $market_cap
        |  volume_average_three_months: $volume_average_three_months
        |  beta: $beta
        |  estimate_one_year: $estimate_one_year
        |  dividend: $dividend
        |  dividend_yield: $dividend_yield
        |  price_earnings_ratio: $price_earnings_ratio
        |  forward_price_earnings_ratio: $forward_price_earnings_ratio
        |  earnings_per_share: $earnings_per_share
        |  forward_earnings_per_share: $forward_earnings_per_share
        |  price_earnings_growth_ratio: $price_earnings_growth_ratio
        |  book_value: $book_value
        |  price_book: $price_book
        |  price_sales: $price_sales
        |  outstanding_shares: $outstanding_shares
        |  dividend_date_ms: $dividend_date_ms
        |  ex_dividend_date_ms: $ex_dividend_date_ms
        |  short_percent_float: $short_percent_float
        |  short_ratio: $short_ratio
        |  shares_short: $shares_short
        |  shares_short_prev_month: $shares_short_prev_month
        |  latest_price: $latest_price
        |  latest_change: $latest_change
        |  latest_change_percent: $latest_change_percent
        |]
    """.trimMargin()
    }
}
