package app.rows

import com.squareup.sqldelight.db.SqlCursor

// Reads the first column of the current cursor row as a string.
internal object FirstColumnReader : Function1<SqlCursor, String> {
    /**
     * Column indexes on the cursor start at 0, unlike the 1-based statement parameters, so this
     * reads the leftmost selected column.
     */
    public fun readString(cursor: SqlCursor): String = cursor.getString(0)!!

    /**
     * Adapts the reader to the Function1 callback type by delegating to readString.
     */
    override fun invoke(p1: SqlCursor): String = readString(p1)
}
