package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement

// Binds one row's values to the statement parameters, which are numbered from 1.
internal class StatementBinder(
    private val uid: String,
    private val quoteUid: String,
    private val version: Long,
    private val symbol: String,
    private val name: String?,
    private val type: String,
    private val currency: String?,
    private val accountUid: String?,
    private val sortOrder: Long,
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Parameter indexes are 1-based and fixed by position, so adding or reordering a placeholder
     * in the statement means renumbering every later call here; t binds the strings and u the two
     * Long values.
     */
    public fun bindArgs(statement: SqlPreparedStatement) {
        statement.bindString(1, uid)
        statement.bindString(2, quoteUid)
        statement.bindLong(3, version)
        statement.bindString(4, symbol)
        statement.bindString(5, name)
        statement.bindString(6, type)
        statement.bindString(7, currency)
        statement.bindString(8, accountUid)
        statement.bindLong(9, sortOrder)
    }

    /**
     * Lets the binder be passed wherever a Function1 callback is expected; it only delegates to
     * bindArgs.
     */
    override fun invoke(p1: SqlPreparedStatement) = bindArgs(p1)
}
