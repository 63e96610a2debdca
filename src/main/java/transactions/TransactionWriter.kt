/*
 * Inserts every transaction and its calculation row inside one database transaction. Only after
 * that block ends are the quotes' portfolios looked up and synced, with all holdings deleted and
 * inserted again.
 */
package transactions

import app.di.CurrencyUtils
import app.portfolio.MarketDataSource
import app.portfolio4.Transaction
import app.portfolio5.PortfolioRepository
import app.portfolio5.syncItems
import app.portfolio6.AccountingType

/**
 * Stores new transactions. Transaction's accessors follow the quoteTransaction columns: name is the
 * uid, code the quote uid, price the shares, cost the cost per share, currency the type, amount the
 * time, active the percentage commissions, fee the exchange rate, description the notes, address
 * the accounting type and items the lots sold.
 */
object TransactionWriter {
    /**
     * Each transaction row is stored with its calculation row in one database transaction (a blank
     * uid gets a new one); then the holdings of their quotes are calculated again.
     */
    fun insertAll(source: MarketDataSource, transactions: List<Transaction>) {
        val db = source.host.dataStore
        db.transaction {
            for (tx in transactions) {
                // The generated uid is written onto the transaction itself, so the caller's object
                // keeps it and the calculation row gets the same id.
                if (tx.name.isNullOrBlank()) tx.name = CurrencyUtils.generateId()
                db.navigation.insert(tx.name, tx.code, tx.price, tx.cost, tx.currency, tx.timestamp, tx.commissions, tx.isActive,
                    tx.fee, tx.description ?: "", tx.address ?: AccountingType.FIFO, tx.items, null, 0L)
                db.repository.insertCalculation(tx.name, null, null, tx.name)
            }
        }
        // distinct syncs each quote once even when several transactions share it; codes with no
        // portfolio found are dropped.
        val quotes = transactions.map { it.code }.distinct().mapNotNull { PortfolioRepository.findPortfolioByCode(source, it) }
        source.syncItems(quotes, deleteAndInsertAllHoldings = true)
    }
}
