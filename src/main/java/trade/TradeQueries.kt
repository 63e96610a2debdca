/*
 * Reads and writes transactions by delegating to TransactionQueries and TransactionWriter. A
 * lookup by uid first reads the calculation row for the quote uid, then picks the matching uid
 * among that quote's transactions.
 */
package trade

import app.portfolio.MarketDataSource
import app.portfolio3.SelectQuoteTransactionCalc
import app.portfolio4.Transaction
import di.ScreenModule
import transactions.TransactionQueries
import transactions.TransactionWriter

// The moves between portfolios read and write transactions through the stored-transaction queries.

/** The stored transaction [uid], or null when there is none. */
fun findTransaction(db: ScreenModule, uid: String): Transaction? {
    // No calculation row for the uid returns null before any transactions are loaded.
    val row = db.navigation.selectQuoteTransactionCalc(uid).executeAsOneOrNull() as SelectQuoteTransactionCalc? ?: return null
    return TransactionQueries.forQuote(db, row.quoteUid).firstOrNull { it.uid == uid }
}

fun findTransactionsFor(db: ScreenModule, quoteUid: String): List<Transaction> = TransactionQueries.forQuote(db, quoteUid)

fun writeTrade(source: MarketDataSource, transaction: Transaction) = TransactionWriter.insertAll(source, listOf(transaction))
