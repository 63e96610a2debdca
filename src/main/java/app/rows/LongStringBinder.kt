package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds [id] to parameter 1 and [value] to parameter 2. */
class LongStringBinder(private val id: Long, private val value: String) : (SqlPreparedStatement) -> Unit {
    /**
     * The binding order is fixed by position, so swapping the calls would put id and value in the
     * wrong parameters.
     */
    fun bind(s: SqlPreparedStatement) {
        s.bindLong(1, id)
        s.bindString(2, value)
    }

    override fun invoke(s: SqlPreparedStatement) {
        bind(s)
    }
}
