package app.rows

import com.squareup.sqldelight.db.SqlPreparedStatement as f_2

/** Binds [id] to parameter 1 and [value] to parameter 2. */
class LongStringBinder(private val id: Long, private val value: String) : (f_2) -> Unit {
    /**
     * The binding order is fixed by position, so swapping the calls would put id and value in the
     * wrong parameters.
     */
    fun bind(s: f_2) {
        s.bindLong(1, id)
        s.bindString(2, value)
    }

    override fun invoke(s: f_2) {
        bind(s)
    }
}
