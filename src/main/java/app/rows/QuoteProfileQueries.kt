/*
 * Reads, inserts and updates rows of the quoteProfile table, keyed by symbol, through a SqlDriver.
 * A select builds a SelectBySymbolQuery whose cursor rows go by column position through a mapper
 * into a QuoteProfile or any type the caller chooses. Inserts and updates pack their arguments
 * into a params object whose bind method fills the statement's placeholders in SQL order. After
 * each write, notifyQueries is given the same identifier used for that statement and the listener
 * lists from parent.storage.
 */
package app.rows

import app.portfolio3.QuoteProfile
import app.portfolio3.SyncDao
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList

internal class QuoteProfileQueries(
    private val parent: PortfolioDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver),
    SyncDao {
    /**
     * Passed to every SelectBySymbolQuery as its listener list; being copy-on-write, it is
     * iterated over a snapshot even if it changes during notification.
     */
    val queryListeners: MutableList<Query<*>> = copyOnWriteList()
    val tableListeners: MutableList<Query<*>> = copyOnWriteList()

    override fun select(symbol: String): Query<QuoteProfile> =
        newSelectQuery(symbol) { symbol_, description, security_name, issue_type, industry, website, ceo, sector, employees ->
            QuoteProfile(
                symbol_,
                description,
                security_name,
                issue_type,
                industry,
                website,
                ceo,
                sector,
                employees,
            )
        }

    /**
     * A generic form that lets a caller map a row to any non-null type; select passes the
     * QuoteProfile constructor as the mapper.
     */
    fun <T : Any> newSelectQuery(
        symbol: String,
        mapper: (
            symbol: String,
            description: String,
            security_name: String,
            issue_type: String,
            industry: String,
            website: String,
            ceo: String,
            sector: String,
            employees: Long?) -> T,
    )
            : Query<T> {
        // Columns are read by index 0 to 8, so under SELECT * the table's column order must match
        // the mapper's parameter order. Indexes 0 to 7 are unwrapped with !!, so a NULL in any of
        // them throws NullPointerException when the row is mapped. Only employees, at index 8, may
        // come back null.
        val tmp_mapper: (SqlCursor) -> T = { cursor ->
            mapper(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2)!!,
                cursor.getString(3)!!,
                cursor.getString(4)!!,
                cursor.getString(5)!!,
                cursor.getString(6)!!,
                cursor.getString(7)!!,
                cursor.getLong(8)
            )
        }

        // No SQL runs here; the statement executes only when the returned query's execute is
        // called.
        return SelectBySymbolQuery(symbol, tmp_mapper)
    }

    override fun insertQuoteProfile(
        symbol: String,
        description: String,
        security_name: String,
        issue_type: String,
        industry: String,
        website: String,
        ceo: String,
        sector: String,
        employees: Long?,
    ) {
        val tmp_InsertQuoteParams = InsertQuoteParams(
            symbol,
            description,
            security_name,
            issue_type,
            industry,
            website,
            ceo,
            sector,
            employees
        )
        // The 9 is the placeholder count. bind fills placeholders 1 to 9 in the same order as the
        // column list, so the two must change together.
        driver.execute(
            -2139624879,
            """
  |INSERT INTO quoteProfile (
  |    symbol,
  |    description,
  |    security_name,
  |    issue_type,
  |    industry,
  |    website,
  |    ceo,
  |    sector,
  |    employees)
  |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            9,
            tmp_InsertQuoteParams::bind
        )
        // Runs only after driver.execute returns, so listeners that re-query see the new row.
        notifyQueries(-2139624879) {
            parent.storage.queryListeners + parent.storage.tableListeners
        }
    }

    /**
     * symbol comes last because it fills the ninth placeholder, in the WHERE clause. If no row has
     * that symbol, nothing changes, yet listeners are still notified below.
     */
    override fun updateQuoteProfile(
        description: String,
        security_name: String,
        issue_type: String,
        industry: String,
        website: String,
        ceo: String,
        sector: String,
        employees: Long?,
        symbol: String,
    ) {
        val tmp_UpdateQuoteParams = UpdateQuoteParams(
            description,
            security_name,
            issue_type,
            industry,
            website,
            ceo,
            sector,
            employees,
            symbol
        )
        driver.execute(
            -1794678687,
            """
  |UPDATE quoteProfile
  |SET description = ?,
  |    security_name = ?,
  |    issue_type = ?,
  |    industry = ?,
  |    website = ?,
  |    ceo = ?,
  |    sector = ?,
  |    employees = ?
  |WHERE symbol = ?
            """.trimMargin(),
            9,
            tmp_UpdateQuoteParams::bind
        )
        notifyQueries(-1794678687) {
            parent.storage.queryListeners + parent.storage.tableListeners
        }
    }

    /**
     * An inner class so it can use the enclosing driver and queryListeners. symbol is bound to the
     * single placeholder on every execute, so each re-run reads current data.
     */
    inner class SelectBySymbolQuery<out T : Any>(
        val symbol: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queryListeners, mapper) {
        override fun execute(): SqlCursor {
            val cursor = driver.executeQuery(
                -1861854060, """
  |SELECT *
  |FROM quoteProfile
  |WHERE symbol = ?
            """.trimMargin(), 1
            ) {
                bindString(1, symbol)
            }
            return cursor
        }

        /**
         * A fixed label that does not include the bound symbol.
         */
        override fun toString(): String = "QuoteProfile.sq:select"
    }

    private class InsertQuoteParams(
        val symbol: String,
        val description: String,
        val security_name: String,
        val issue_type: String,
        val industry: String,
        val website: String,
        val ceo: String,
        val sector: String,
        val employees: Long?,
    ) {
        fun bind(it: SqlPreparedStatement) {
            it.bindString(1, symbol)
            it.bindString(2, description)
            it.bindString(3, security_name)
            it.bindString(4, issue_type)
            it.bindString(5, industry)
            it.bindString(6, website)
            it.bindString(7, ceo)
            it.bindString(8, sector)
            // employees is the only nullable value, and it is handed to bindLong unchanged.
            it.bindLong(9, employees)
        }
    }

    private class UpdateQuoteParams(
        private val description: String,
        private val security_name: String,
        private val issue_type: String,
        private val industry: String,
        private val website: String,
        private val ceo: String,
        private val sector: String,
        private val employees: Long?,
        private val symbol: String,
    ) {
        /**
         * Unlike the insert binding, index 9 here is symbol for the WHERE clause, and indexes 1 to
         * 8 must follow the order of the SET list.
         */
        fun bind(it: SqlPreparedStatement) {
            it.bindString(1, description)
            it.bindString(2, security_name)
            it.bindString(3, issue_type)
            it.bindString(4, industry)
            it.bindString(5, website)
            it.bindString(6, ceo)
            it.bindString(7, sector)
            it.bindLong(8, employees)
            it.bindString(9, symbol)
        }
    }
}
