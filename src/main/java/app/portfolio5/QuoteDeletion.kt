/*
 * Removes quotes in two layers: the database step deletes rows, then the MarketDataSource step
 * adds recalculation and refresh signals.
 */
package app.portfolio5

import app.portfolio.MarketDataSource
import app.portfolio.calc.PortfolioSync as ContainerSync
import app.portfolio4.QuoteFields
import di.ScreenModule

/** Deletes the quotes and their transactions from the local database in one transaction. */
fun ScreenModule.deleteQuotes(quotes: List<QuoteFields>) {
    transaction {
        // Transactions go first, keyed by quote uid, then the quote rows themselves.
        quotes.forEach { quote -> navigation.deleteByQuoteUid(quote.code) }
        billing.deleteByUids(quotes.map { quote -> quote.code })
    }
}

/** Deletes the quotes, recalculates the portfolios that held them, then tells the lists and totals that read them to load again. */
fun MarketDataSource.deleteQuotes(quotes: List<QuoteFields>) {
    host.dataStore.deleteQuotes(quotes)
    // Duplicate portfolio uids collapse in the set, so each portfolio is recalculated once.
    ContainerSync.syncItems(this, quotes.map { quote -> quote.fullName }.toSet())
    movementState.emit(Unit)
    realtimeState.emit(Unit)
}
