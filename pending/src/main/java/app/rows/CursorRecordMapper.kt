package app.rows

import com.squareup.sqldelight.db.SqlCursor

/** Reads the first 12 columns of the current row and hands them to [factory]. */
class CursorRecordMapper(
    private val factory: (String?, String?, Long?, String?, String?, String?, String?, Boolean, Long?, String?, Long?, Boolean) -> Any?
) : (SqlCursor) -> Any? {
    /**
     * Columns are read by fixed index 0 to 11, so the query's column order has to match the
     * factory's parameter order.
     */
    fun mapRow(c: SqlCursor): Any? = factory.invoke(
        c.getString(0),
        c.getString(1),
        c.getLong(2),
        c.getString(3),
        c.getString(4),
        c.getString(5),
        c.getString(6),
        c.getLong(7) == 1L,  // 0/1 -> Boolean
        c.getLong(8),
        c.getString(9),
        c.getLong(10),
        c.getLong(11) == 1L // 0/1 -> Boolean
    )

    override fun invoke(c: SqlCursor): Any? = mapRow(c)
}
