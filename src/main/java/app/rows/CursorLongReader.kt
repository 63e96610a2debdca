package app.rows

import com.squareup.sqldelight.db.SqlCursor as Cursor2

/**
 * Returns column 0 as is, including null.
 */
object CursorLongReader : Function1<Cursor2, Long> {
    override fun invoke(cursor: Cursor2): Long {
        return cursor.getLong(0)!!
    }
}
