package app.rows

import com.squareup.sqldelight.db.SqlCursor as c_2
import kotlin.Function1 as l_2

// Reads the first column of the current cursor row as a string.
internal object FirstColumnReader : l_2<c_2, String> {
    /**
     * Column indexes on the cursor start at 0, unlike the 1-based statement parameters, so this
     * reads the leftmost selected column.
     */
    public fun readString(cursor: c_2): String = cursor.getString(0)!!

    /**
     * Adapts the reader to the l_2 callback type by delegating to readString.
     */
    override fun invoke(p1: c_2): String = readString(p1)
}
