package app.rows

import com.squareup.sqldelight.db.SqlCursor as Cursor2
import kotlin.jvm.internal.Lambda

/**
 * Returns only column 0 of the current row; any further columns are ignored.
 */
object StringColumnReader2 : Lambda<String>(1), (Cursor2) -> String {
    override operator fun invoke(row: Cursor2): String {
        return row.getString(0)!!
    }
}
