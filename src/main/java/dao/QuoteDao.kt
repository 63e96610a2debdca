/*
 * Declares the quote table's reads and writes. The Query results are SQLDelight queries that can
 * be run again and listened to, while the Unit functions change rows. The reads cover quote ids,
 * calculated holding stats by symbol or portfolio, sort order and the rows a server user has not
 * yet uploaded. The writes cover notes, symbols, sort order, insert-or-replace and deleting by
 * uid.
 */
package dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

interface QuoteDao {
    fun selectQuoteIds(): Query<*>

    fun quotesCalcStat(): Query<*>

    fun updateNotes(notes: String?, uid: String): Unit

    /**
     * Takes every column, uid first. updateQuote takes the same values with uid last, as the row
     * to match.
     */
    fun insertOrReplace(uid: String, portfolio_uid: String, sort_order: Long, symbol: String, symbol_display_override: String, symbol_sort: String, notes: String?, server_user_id: String?, server_last_updated_ms: Long,): Unit

    fun updateQuote(portfolio_uid: String, sort_order: Long, symbol: String, symbol_display_override: String, symbol_sort: String, notes: String?, server_user_id: String?, server_last_updated_ms: Long, uid: String,): Unit

    fun updateSortOrder(sort_order: Long, uid: String): Unit

    fun deleteByUids(uid: Collection<String>): Unit

    fun updateSymbol(symbol: String, uid: String): Unit

    fun updateSymbolDisplay(symbol: String, symbol_display_override: String, symbol_sort: String, uid: String,): Unit

    /**
     * The user id is nullable, like the server_user_id that the writes accept.
     */
    fun selectLatestServerUpdated(serverUserId: String?): Query<*>

    fun selectNotUploadedToServer(userId: String?): Query<*>

    fun selectAll(): Query<*>

    fun selectQuoteIdsAll(uid: Collection<String>): Query<*>

    fun quoteIdsWhereIdsIn(uids: Collection<String>): Query<*>

    fun selectQuotesInPortfolios(portfolioUids: Collection<String>): Query<*>

    fun selectFirstQuoteCalcStatsWithSymbol(symbol: String): Query<*>

    fun selectQuoteCalcStatsWithSymbol(symbol: String): Query<*>

    fun portfolioQuotesCalcStat(portfolioUid: String): Query<*>

    fun selectQuoteCalcStat(uid: String): Query<*>

    fun selectQuoteCalcStatsInPortfolio(portfolioUid: String, symbol: String): Query<*>

    fun selectNumHoldingsToShowWithClosedPositions(portfolioUid: String): Query<*>

    fun selectMaxSortOrder(portfolioUid: String): Query<*>

    fun selectFirstQuoteWithSymbolInPortfolio(portfolioUid: String, symbol: String): Query<*>

    fun selectNumHoldingsToShow(portfolioUid: String): Query<*>

    fun selectAllWithCalcStatsWithSymbol(symbol: String): Query<*>

    fun selectQuoteIdsForPortfolio(portfolioUid: String): Query<*>
}
