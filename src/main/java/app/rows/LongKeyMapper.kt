/*
 * Passes column 0 as a nullable Long to the mapper and throws if the mapper returns null.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor

class LongKeyMapper(private val mapper: Function1<Long?, Any?>) : Function1<SqlCursor, Any> {
    override fun invoke(cursor: SqlCursor): Any {
        return mapper(cursor.getLong(0))!!
    }
}
