/*
 * Reads and writes the quoteTags rows keyed by symbol, with the server uid and update time used by
 * the sync queries.
 */
package app.portfolio3

import app.portfolio3.QuoteTag
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor

interface QuoteTagOperations {
    fun selectLatestServerUpdated(server_uid: String?): Query<QuoteTag>

    fun selectNotUploadedToServer(server_uid: String): Query<QuoteTag>

    fun getAll(): Query<QuoteTag>

    fun selectBySymbol(symbol: String): Query<QuoteTag>

    /**
     * tags pass through HistoricalRow.Factory's tagsAdapter and are stored as one String.
     */
    fun insert(symbol: String, tags: List<String>, server_uid: String?, server_last_updated_ms: Long): Unit

    fun update(tags: List<String>, server_uid: String?, server_last_updated_ms: Long, symbol: String): Unit
}
