/*
 * Reads and writes the quoteTags table, which holds, for each symbol, a list of tag strings, an
 * optional server_uid and a server_last_updated_ms timestamp. The tags are stored in one text
 * column: every write encodes the list through database.historicalFactory.tagsAdapter and every
 * row mapper decodes it back, so both directions depend on that same adapter. Reads return lazy
 * SQLDelight Query objects that join one of four listener lists; insert and update run at once and
 * then call notifyQueries. Two of the reads filter on server_uid, letting a caller find the newest
 * row for a server and the rows not tied to a given server.
 */
package app.rows

import app.portfolio3.QuoteTag
import app.portfolio3.QuoteTagOperations
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class QuoteTagQueries(
    private val database: PortfolioDatabase,
    private val driver: SqlDriver
):
    TransacterImpl(driver),
        QuoteTagOperations {
    /**
     * Each query kind has its own copy-on-write listener list, so a notification pass iterates a
     * snapshot while queries register or unregister.
     */
    internal val allQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val bySymbolQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val latestServerUpdatedQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val notUploadedToServerQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Columns are read by position: 0 is symbol, 1 is the encoded tags, 2 is the nullable
     * server_uid and 3 is the timestamp. A NULL in any column other than server_uid throws at the
     * !!.
     */
    fun <T: Any> selectAll(mapper: (
            symbol: String,
            tags: List<String>,
            server_uid: String?,
            server_last_updated_ms: Long
    ) -> T): Query<T> = Query(-2127874252, allQueries, driver, "QuoteTag.sq", "getAll", """
    |SELECT *
    |FROM quoteTags
    |ORDER BY symbol ASC
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getString(0)!!, // symbol
            database.historicalFactory.tagsAdapter.decode(cursor.getString(1)!!), // Tags
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }



    override fun selectLatestServerUpdated(server_uid: String?): Query<QuoteTag> =
        selectLatestServerUpdated(server_uid, ::QuoteTag)

    /**
     * Yields at most one row, the one with the largest server_last_updated_ms for the given
     * server_uid. A null server_uid selects among rows whose server_uid is NULL.
     */
    fun <T: Any> selectLatestServerUpdated(
            server_uid: String?,
            mapper: (
                    symbol: String,
                    tags: List<String>,
                    server_uid: String?,
                    server_last_updated_ms: Long
            ) -> T
    ): Query<T> = LatestServerUpdatedQuery(server_uid) { cursor ->
        mapper(
            cursor.getString(0)!!,
            database.historicalFactory.tagsAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }

    override fun selectNotUploadedToServer(server_uid: String): Query<QuoteTag> =
        selectNotUploadedToServer(server_uid, ::QuoteTag)

    /**
     * Passing the current server_uid yields the rows never tied to any server, plus the rows tied
     * to some other server.
     */
    fun <T: Any> selectNotUploadedToServer(
            server_uid: String,
            mapper: (
                    symbol: String,
                    tags: List<String>,
                    server_uid: String?,
                    server_last_updated_ms: Long
            ) -> T
    ): Query<T> = NotUploadedToServerQuery(server_uid) { cursor ->
        mapper(
            cursor.getString(0)!!,
            database.historicalFactory.tagsAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }

    fun <T: Any> selectBySymbol(symbol: String, mapper: (
        symbol: String,
        tags: List<String>,
        server_uid: String?,
        server_last_updated_ms: Long
    ) -> T): Query<T> = BySymbolQuery(symbol) { cursor ->
        mapper(
            cursor.getString(0)!!,
            database.historicalFactory.tagsAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }


    override fun getAll(): Query<QuoteTag> = selectAll(
        ::QuoteTag
    )
    override fun selectBySymbol(symbol: String): Query<QuoteTag> =
        selectBySymbol(symbol, ::QuoteTag)

    /**
     * This is a plain INSERT with no OR REPLACE clause, unlike the category table's insert, so it
     * does not overwrite an existing row on its own. Use update to change an existing symbol.
     */
    override fun insert(
        symbol: String,
        tags: List<String>,
        server_uid: String?,
        server_last_updated_ms: Long
    ) {
        driver.execute(
            -2062299262,
            """
          |INSERT INTO quoteTags (
          |    symbol,
          |    tags,
          |    server_uid,
          |    server_last_updated_ms)
          |VALUES (?, ?, ?, ?)
          """.trimMargin(),
            4
        ) {
            bindString(
                1,
                symbol
            )
            // The tag list is stored in the adapter's string encoding, which every mapper in this
            // class decodes on read.
            bindString(
                2,
                database.historicalFactory.tagsAdapter.encode(tags)
            )
            bindString(
                3,
                server_uid
            )
            bindLong(
                4,
                server_last_updated_ms
            )
        }
        notifyQueries(-2062299262) {
            database.settings.allQueries +
                    database.settings.latestServerUpdatedQueries +
                    database.settings.bySymbolQueries +
                    database.settings.notUploadedToServerQueries
        }
    }

    /**
     * Overwrites all three non-key columns of the row matched by symbol. A symbol with no row
     * leaves the table unchanged.
     */
    override fun update(
        tags: List<String>,
        server_uid: String?,
        server_last_updated_ms: Long,
        symbol: String
    ) {
        driver.execute(
            -1527543679, """
      |UPDATE quoteTags
      |SET tags = ?,
      |    server_uid = ?,
      |    server_last_updated_ms = ?
      |WHERE symbol = ?
    """.trimMargin(), 4) {
            bindString(1, database.historicalFactory.tagsAdapter.encode(tags))
            bindString(2, server_uid)
            bindLong(3, server_last_updated_ms)
            bindString(4, symbol)
        }
        notifyQueries(-1527543679) {
                database.settings.allQueries +
                database.settings.latestServerUpdatedQueries +
                database.settings.bySymbolQueries +
                database.settings.notUploadedToServerQueries
        }
    }

    private inner class LatestServerUpdatedQuery<out T: Any>(
            private val server_uid: String?,
            mapper: (SqlCursor) -> T
    ) : Query<T>(latestServerUpdatedQueries, mapper) {
        /**
         * The operator switches to IS when server_uid is null because "= NULL" is never true in
         * SQL. Since the SQL text varies, null is passed as the identifier, so the driver does not
         * reuse one statement under a fixed id for both forms.
         */
        override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT *
    |FROM quoteTags
    |WHERE server_uid ${ if (server_uid == null) "IS" else "=" } ?
    |ORDER BY server_last_updated_ms DESC
    |LIMIT 1
    """.trimMargin(), 1) {
            bindString(1, server_uid)
        }

        override fun toString(): String = "QuoteTag.sq:getLatestServerUpdated"
    }

    private inner class NotUploadedToServerQuery<out T: Any>(
            private val server_uid: String,
            mapper: (SqlCursor) -> T
    ) : Query<T>(notUploadedToServerQueries, mapper) {
        /**
         * The > and < pair together mean that server_uid differs from the argument. NULL is
         * checked separately because comparisons with NULL are never true. With argument "a", rows
         * holding NULL or "b" match and rows holding "a" do not. Both parameters are bound to the
         * same value.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
                -749738844, """
    |SELECT *
    |FROM quoteTags
    |WHERE server_uid IS NULL
    | OR server_uid > ?
    | OR server_uid < ?
    """.trimMargin(), 2) {
            bindString(1, server_uid)
            bindString(2, server_uid)
        }

        override fun toString(): String = "QuoteTag.sq:getNotUploadedToServer"
    }

    private inner class BySymbolQuery<out T: Any>(
        private val symbol: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(bySymbolQueries, mapper) {
        /**
         * Each execute re-binds the captured symbol and returns the rows whose symbol equals it.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-1463789796, """
    |SELECT *
    |FROM quoteTags
    |WHERE symbol = ?
    """.trimMargin(), 1) {
            bindString(1, symbol)
        }
        override fun toString(): String = "QuoteTag.sq:getBySymbol"
    }
}
