/*
 * Lists a portfolio's holdings by joining quote rows with their holdingCalculations and quoteStats
 * rows, then filtering and ordering them. The filter condition and ORDER BY body are built once at
 * construction from the constructor flags and sortOrder. execute() inserts both strings into one
 * of two SQL statements, picked by whether portfolioId is blank. The caller's mapRow turns each
 * cursor row into a value.
 */
package app.portfolio5

import app.portfolio.db.CollateNoCaseSql.collateNoCase
import app.portfolio6.PortfolioSortOrder
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class HoldingItemsForListViewQuery(
    includeEmpty: Boolean,
    private val database: SqlDriver,
    val portfolioId: String,
    sortOrder: PortfolioSortOrder,
    compactRows: Boolean,
    mapRow: (SqlCursor) -> Any,
) : Query<Any>(copyOnWriteList(), mapRow) {
    /**
     * With includeEmpty, a row is kept when shares owned is nonzero; otherwise it is kept when it
     * has any transactions. In both cases the WHERE clause also keeps rows that carry an invalid
     * message.
     */
    private val emptyFilter: String =
        if (includeEmpty) "calc_shares_owned <> 0.0" else "calc_num_transactions <> 0"

    /**
     * Builds the ORDER BY body from sortOrder. For example, column symbol, ascending, no no-case
     * collation and no extras gives "symbol ASC".
     */
    private val sorting: String =
        with(sortOrder) {
            val direction = if (ascending) "ASC" else "DESC"
            val column =
                if (compactRows) {
                    // Compact rows prefer the local sort column and fall back to sqlSortColumn
                    // when it is null.
                    sqlSortColumnLocal ?: sqlSortColumn
                } else {
                    sqlSortColumn
                }
            val base =
                if (sqlSortNoCase) {
                    collateNoCase(column) + " $direction"
                } else {
                    "$column $direction"
                }
            // Extras are appended only when non-null and non-blank.
            return@with if (sqlSortColumnExtras.isNullOrBlank()) {
                base
            } else {
                base + collateNoCase(sqlSortColumnExtras)
            }
        }

    override fun execute(): SqlCursor =
        if (portfolioId.isBlank()) {
            // A blank id queries every portfolio and uses no bound parameters. GROUP BY
            // quote.symbol collapses rows that share a symbol into one.
            database.executeQuery(
                identifier = null,
                sql = """
                |SELECT *
                |FROM quote
                |JOIN holdingCalculations
                |ON quote.uid = holdingCalculations.uid
                |JOIN quoteStats
                |ON quote.symbol = quoteStats.symbol
                |WHERE ($emptyFilter OR calc_invalid_message IS NOT NULL)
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
                |SELECT *
                |FROM quote
                |JOIN holdingCalculations
                |ON quote.uid = holdingCalculations.uid
                |JOIN quoteStats
                |ON quote.symbol = quoteStats.symbol
                |WHERE quote.portfolio_uid = ?1 AND
                |  ($emptyFilter OR calc_invalid_message IS NOT NULL)
                |ORDER BY $sorting
                """.trimMargin(),
                parameters = 1,
            ) {
                // Index 1 fills the ?1 placeholder used in the portfolio filter.
                bindString(1, portfolioId)
            }
        }

    override fun toString(): String = "GetHoldingItemsForListView.sq:get"
}
