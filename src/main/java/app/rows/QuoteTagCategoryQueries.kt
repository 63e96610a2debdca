/*
 * Runs SQL reads and writes against the quoteTagCategories table through a SqlDriver and turns
 * each row's id and name columns into a type the caller chooses. The read methods build SQLDelight
 * Query objects that register in one of three listener lists and run their SQL only when executed.
 * The write methods execute at once and then call notifyQueries, so registered queries can re-run.
 * The interface overrides pass the QuoteTagCategories or MaxIdResult constructor as the mapper.
 */
package app.rows

import app.portfolio3.MaxIdResult
import app.portfolio3.QuoteTagCategories
import app.portfolio3.QuoteTagCategoryOperations
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class QuoteTagCategoryQueries(
    private val database: PortfolioDatabase,
    private val driver: SqlDriver
):
    TransacterImpl(driver),
    QuoteTagCategoryOperations {
    /**
     * Each list holds the live queries to notify. Copy-on-write means a notification pass iterates
     * a snapshot, even while queries register or unregister.
     */
    internal val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val byIdQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val selectMaxIdQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Column 0 is read as id and column 1 as name. The !! makes a NULL in either column throw
     * instead of reaching the mapper.
     */
    fun <T: Any> selectById(id: Long, mapper: (
        id: Long,
        name: String
    ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!
        )
    }

    override fun selectAll(): Query<QuoteTagCategories> = selectAll(::QuoteTagCategories)

    override fun selectById(id: Long): Query<QuoteTagCategories> = selectById(id, ::QuoteTagCategories)

    override fun selectMaxId(): Query<MaxIdResult> = selectMaxId(::MaxIdResult)

    /**
     * Rows come back in ascending id order, so stored ids 3, 1, 2 reach the mapper as 1, 2, 3.
     */
    fun <T: Any> selectAll(mapper: (
        id: Long,
        name: String
    ) -> T): Query<T> = Query(-827215168, selectAllQueries, driver, "quoteTagCategories.sq", "selectAll", """
    |SELECT id, name
    |FROM quoteTagCategories
    |ORDER BY id ASC
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!
        )
    }

    /**
     * MAX(id) over an empty table yields NULL, so column 0 is read without !! and the mapper
     * receives null rather than throwing.
     */
    fun <T: Any> selectMaxId(mapper: (max: Long?) -> T): Query<T> = Query(-374058242, selectMaxIdQueries, driver, "quoteTagCategories.sq", "selectMaxId", """
    |SELECT MAX(id)
    |FROM quoteTagCategories
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)
        )
    }

    /**
     * With INSERT OR REPLACE, a row that collides with an existing key replaces it. Calling insert
     * twice with id 5 leaves one row holding the second name. The id is bound as nullable.
     */
    override fun insert(id: Long?, name: String) {
        driver.execute(378895582, """
        |INSERT OR REPLACE INTO quoteTagCategories (id, name)
        |VALUES (?, ?)
    """.trimMargin(), 2) {
            bindLong(1, id)
            bindString(2, name)
        }
        notifyQueries(378895582) { database.clock.selectAllQueries + database.clock.selectMaxIdQueries + database.clock.byIdQueries}
    }

    /**
     * Matches on id only. An id with no row changes nothing and raises no error.
     */
    override fun updateName(name: String, id: Long) {
        driver.execute(723841774, """
        |UPDATE quoteTagCategories
        |SET name = ?
        |WHERE id = ?
    """.trimMargin(), 2) {
            bindString(1, name)
            bindLong(2, id)
        }
        notifyQueries(723841774) { database.clock.selectAllQueries + database.clock.selectMaxIdQueries + database.clock.byIdQueries}
    }

    override fun deleteById(id: Long) {
        driver.execute(227229648, """
        |DELETE FROM quoteTagCategories
        |WHERE id = ?
    """.trimMargin(), 1) {
            bindLong(1, id)
        }
        notifyQueries(227229648) { database.clock.selectAllQueries + database.clock.selectMaxIdQueries + database.clock.byIdQueries}
    }

    /**
     * Each execute builds a fresh cursor from the captured id. SELECT * relies on the table's
     * columns being in the id, name order that the mapper reads by position.
     */
    private inner class SelectByIdQuery<out T: Any>(
        private val id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(byIdQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(656666401, """
        |SELECT *
        |FROM quoteTagCategories
        |WHERE id = ?
        """.trimMargin(), 1) {
            bindLong(1, id)
        }

        override fun toString(): String = "quoteTagCategories.sq:select"
    }
}
