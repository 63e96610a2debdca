package app.rows

import ek.f_2
import km.l_2

// Binds one row's values to the statement parameters, which are numbered from 1.
internal class StatementBinder(
    private val uid: String,
    private val quoteUid: String,
    private val version: Long,
    private val symbol: String,
    private val name: String,
    private val type: String,
    private val currency: String,
    private val accountUid: String,
    private val sortOrder: Long,
) : l_2<f_2, Unit> {
    /**
     * Parameter indexes are 1-based and fixed by position, so adding or reordering a placeholder
     * in the statement means renumbering every later call here; t binds the strings and u the two
     * Long values.
     */
    public fun bindArgs(statement: f_2) {
        statement.t(1, uid)
        statement.t(2, quoteUid)
        statement.u(3, version)
        statement.t(4, symbol)
        statement.t(5, name)
        statement.t(6, type)
        statement.t(7, currency)
        statement.t(8, accountUid)
        statement.u(9, sortOrder)
    }

    /**
     * Lets the binder be passed wherever an l_2 callback is expected; it only delegates to
     * bindArgs.
     */
    override fun invoke(p1: f_2) = bindArgs(p1)
}
