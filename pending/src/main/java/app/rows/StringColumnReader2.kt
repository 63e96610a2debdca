/*
 * Reads the first column of a cursor row as a non-null String.
 */
package app.rows

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

object StringColumnReader2 : Lambda<String>(1), (SqlCursor) -> String {
    override operator fun invoke(row: SqlCursor): String {
        // A NULL value here throws NullPointerException.
        return row.getString(0)!!
    }
}
