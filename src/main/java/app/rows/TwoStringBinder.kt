/*
 * Binds a nullable string to parameter 1 and a non-null string to parameter 2.
 */
package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement

class TwoStringBinder(private val first: String?, private val second: String) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(1, first)
        statement.bindString(2, second)
    }
}
