/*
 * Binds the two constructor strings to parameters 1 and 2 of a prepared statement, either directly
 * or when invoked as a function.
 */
package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class StringBinder(
    private val first: String,
    private val second: String,
) : (SqlPreparedStatement) -> Unit {

    fun bindStrings(statement: SqlPreparedStatement) {
        statement.bindString(1, first)
        statement.bindString(2, second)
    }

    override fun invoke(p1: SqlPreparedStatement) {
        bindStrings(p1)
    }
}
