package app.rows

import com.squareup.sqldelight.db.SqlCursor as Cursor2

/**
 * Passes only column 0, possibly null, to the wrapped mapper.
 */
class LongKeyMapper(private val mapper: Function1<Long?, Any?>) : Function1<Cursor2, Any> {
    override fun invoke(cursor: Cursor2): Any {
        return mapper(cursor.getLong(0))!!
    }
}
