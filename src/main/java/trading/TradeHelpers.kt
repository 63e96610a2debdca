/*
 * Finds a stored transaction in two steps: the calculation row for uid gives its quote uid, and
 * that quote's transactions are searched for the one whose name equals uid.
 */
package trading

import app.portfolio3.SelectQuoteTransactionCalc
import app.portfolio4.Transaction
import di.ScreenModule
import transactions.TransactionQueries

/** Stored transactions looked up by their own uid (the transaction editor's holding_id). */
object TradeHelpers {
    /** The transaction of [uid] as its quote's transaction list holds it, or null when none is stored. */
    @JvmStatic
    fun findHoldingById(db: ScreenModule, uid: String): Transaction? {
        val row = db.navigation.selectQuoteTransactionCalc(uid).executeAsOneOrNull() as SelectQuoteTransactionCalc? ?: return null
        return TransactionQueries.forQuote(db, row.quoteUid).firstOrNull { it.name == uid }
    }
}
