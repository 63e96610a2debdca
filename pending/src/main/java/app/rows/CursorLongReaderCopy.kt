/*
 * Reads column 0 of the current cursor row as a nullable Long.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor

object CursorLongReaderCopy : Function1<SqlCursor, Long?> {
    override fun invoke(cursor: SqlCursor): Long? {
        return cursor.getLong(0)
    }
}
