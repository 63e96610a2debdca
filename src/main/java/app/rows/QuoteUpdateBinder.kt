/*
 * Binds one quote update's values to a SQLDelight prepared statement: the binder is built with the
 * nine values and handed over as the binding callback, which the driver runs with the statement
 * before executing it.
 */
package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

/** Binds the nine captured values to query parameters 1 to 9. */
class QuoteUpdateBinder(
    private val portfolioUid: String,
    private val sortOrder: Long,
    private val symbol: String,
    private val symbolDisplayOverride: String?,
    private val symbolSort: String,
    private val notes: String?,
    private val serverUserId: String?,
    private val serverLastUpdatedMs: Long,
    private val uid: String,
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {

    /**
     * Parameter indices start at 1, and each must match the placeholder order in the bound query.
     * Swapping two string bindings compiles and runs but filters on the wrong column.
     */
    override operator fun invoke(query: SqlPreparedStatement) {
        query.bindString(1, portfolioUid)
        // Only sortOrder and serverLastUpdatedMs go through bindLong; the other seven bindings are
        // strings.
        query.bindLong(2, sortOrder)
        query.bindString(3, symbol)
        // A null override, notes or server user id binds SQL NULL.
        query.bindString(4, symbolDisplayOverride)
        query.bindString(5, symbolSort)
        query.bindString(6, notes)
        query.bindString(7, serverUserId)
        query.bindLong(8, serverLastUpdatedMs)
        query.bindString(9, uid)
    }
}
