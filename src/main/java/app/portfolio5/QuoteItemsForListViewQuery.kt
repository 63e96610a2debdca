/*
 * Lists quotes for the list view with a fixed set of quote, statistics and transaction-count
 * columns. The row filter and ORDER BY body are built once at construction from compactRows, the
 * session snapshot and deleteAndInsertAllHoldings. execute() inserts them into one of two
 * statements, chosen by whether portfolioId is blank. A blank id queries all portfolios, grouped
 * by symbol, with no parameters; otherwise ?1 is bound to the id.
 */
package app.portfolio5

import app.portfolio.db.CollateNoCaseSql.collateNoCase
import app.portfolio6.SessionSnapshot
import app.portfolio6.ChangeSortKt.sortColumnFor
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class QuoteItemsForListViewQuery(
    compactRows: Boolean,
    private val database: SqlDriver,
    val portfolioId: String,
    sortOrder: SessionSnapshot,
    deleteAndInsertAllHoldings: Boolean,
    mapRow: (SqlCursor) -> Any,
) : Query<Any>(copyOnWriteList(), mapRow) {
    /**
     * Compact mode keeps quotes that have no transactions or that still own shares. For example, a
     * quote with 3 transactions and 0.0 shares is hidden. Without compact mode the string is
     * empty, so "WHERE 1" matches every row.
     */
    private val emptyFilter: String =
        if (compactRows) "AND (calc_num_transactions = 0 OR calc_shares_owned <> 0.0)" else ""

    private val sorting: String =
        run {
            val direction = if (sortOrder.ascending) "ASC" else "DESC"
            val chosen =
                if (deleteAndInsertAllHoldings) {
                    // With the flag set, sortColumnFor derives the column from the snapshot;
                    // otherwise the snapshot's own column is used.
                    sortColumnFor(sortOrder)
                } else {
                    sortOrder.sqlSortColumn
                }
            val base =
                if (sortOrder.sqlSortNoCase) {
                    collateNoCase(chosen) + " $direction"
                } else {
                    "$chosen $direction"
                }
            val withExtra =
                if (sortOrder.sqlSortColumnExtras.isNullOrBlank()) {
                    base
                } else {
                    base + collateNoCase(sortOrder.sqlSortColumnExtras)
                }
            // "col IS NULL" gives 0 for present values and 1 for null ones, so null values sort
            // last whatever the direction. For example, price descending with nulls last gives
            // "price IS NULL, price DESC".
            if (sortOrder.sqlSortColumnNullsLast) {
                "${sortOrder.sqlSortColumn} IS NULL, $withExtra"
            } else {
                withExtra
            }
        }

    override fun execute(): SqlCursor =
        if (portfolioId.isBlank()) {
            // The constant "WHERE 1" lets emptyFilter start with AND, or be empty, and still form
            // valid SQL.
            database.executeQuery(
                identifier = null,
                sql = """
            
    |SELECT quote.uid,
    |quote.portfolio_uid,
    |quote.sort_order,
    |quote.symbol,
    |quote.symbol_display_override,
    |quote.notes,
    |quote.server_user_id,
    |quote.server_last_updated_ms,
    |quoteStats.name,
    |quoteStats.exchange,
    |quoteStats.currency,
    |quoteStats.price,
    |quoteStats.price_time_ms,
    |quoteStats.daily_change,
    |quoteStats.daily_change_percent,
    |quoteStats.extended_price,
    |quoteStats.extended_price_time_ms,
    |quoteStats.extended_change,
    |quoteStats.extended_change_percent,
    |calc_num_transactions
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
        
            |WHERE 1 $emptyFilter
            |GROUP BY quote.symbol
            |ORDER BY $sorting
            """.trimMargin(),
                parameters = 0,
            ) {
                // no conditional parameters
            }
        } else {
            database.executeQuery(
                identifier = null,
                sql = """
            
    |SELECT quote.uid,
    |quote.portfolio_uid,
    |quote.sort_order,
    |quote.symbol,
    |quote.symbol_display_override,
    |quote.notes,
    |quote.server_user_id,
    |quote.server_last_updated_ms,
    |quoteStats.name,
    |quoteStats.exchange,
    |quoteStats.currency,
    |quoteStats.price,
    |quoteStats.price_time_ms,
    |quoteStats.daily_change,
    |quoteStats.daily_change_percent,
    |quoteStats.extended_price,
    |quoteStats.extended_price_time_ms,
    |quoteStats.extended_change,
    |quoteStats.extended_change_percent,
    |calc_num_transactions
    |FROM quote
    |JOIN holdingCalculations
    |ON quote.uid = holdingCalculations.uid
    |JOIN quoteStats
    |ON quote.symbol = quoteStats.symbol
        
            |WHERE quote.portfolio_uid = ?1 $emptyFilter
            |ORDER BY $sorting
            """.trimMargin(),
                parameters = 1,
            ) {
                // Index 1 fills the ?1 placeholder in the portfolio filter.
                bindString(1, portfolioId)
            }
        }

    override fun toString(): String = "GetQuoteItemsForListView.sq:get"

    companion object
}
