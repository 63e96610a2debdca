/*
 * Reads one twelve-column cursor row and passes the values, in column order, to the supplied
 * twelve-argument mapper, returning whatever the mapper builds.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor

class CursorRecordMapperCopy(
    private val mapper: Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : Function1<SqlCursor, Any?> {
    /**
     * A null in column 7 or 11 throws at the !! before the mapper runs, while nulls in the other
     * columns reach the mapper unchanged.
     */
    override fun invoke(cursor: SqlCursor): Any? {
        // Columns 7 and 11 hold booleans stored as 0/1.
        return mapper(
            cursor.getString(0),
            cursor.getString(1),
            cursor.getLong(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8),
            cursor.getString(9),
            cursor.getLong(10),
            cursor.getLong(11)!! == 1L
        )
    }
}
