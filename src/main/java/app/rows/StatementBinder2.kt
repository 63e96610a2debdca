package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement as Statement
import kotlin.jvm.internal.Lambda

/** Binds the nine captured values to query parameters 1 to 9. */
class StatementBinder2(
    private val ownSymbol: String,
    private val minFinanceAmount: Long,
    private val received_by: String,
    private val receivedByText: String?,
    private val gives_by_text: String,
    private val trustAs: String?,
    private val vo: String?,
    private val mapFacePrice: Long,
    private val uiStmt: String,
) : Lambda<Unit>(1), (Statement) -> Unit {

    /**
     * Parameter indices start at 1, and each must match the placeholder order in the bound query.
     * Swapping two string bindings compiles and runs but filters on the wrong column.
     */
    override operator fun invoke(query: Statement) {
        query.bindString(1, ownSymbol)
        query.bindLong(2, minFinanceAmount)
        query.bindString(3, received_by)
        query.bindString(4, receivedByText)
        query.bindString(5, gives_by_text)
        query.bindString(6, trustAs)
        query.bindString(7, vo)
        query.bindLong(8, mapFacePrice)
        query.bindString(9, uiStmt)
    }
}
