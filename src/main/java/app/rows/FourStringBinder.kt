/*
 * Binds four strings to statement parameters 1 through 4, in constructor order.
 */
package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement

class FourStringBinder(private val first: String, private val second: String, private val third: String, private val fourth: String) : Function1<SqlPreparedStatement, Unit> {
    /**
     * The same four values are bound on every call, so one binder can be reused for repeated
     * executions.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, first)
        statement.bindString(2, second)
        statement.bindString(3, third)
        statement.bindString(4, fourth)
    }
}
