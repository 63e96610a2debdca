/*
 * Write-side operations that insert or update portfolio item rows in the billing store and mirror
 * quote prices into the cache store. upsertPortfolio picks a revision, cleans the symbol, looks
 * for an existing row by portfolio and symbol, and then either inserts a new row or updates its
 * display fields and notes. Both of those branches finish through syncPosition, which writes the
 * cache row and emits on the historical, movement and realtime signals. upsertAll runs
 * upsertPortfolio per item inside one transaction call. insertPosition and updatePosition write
 * cache rows directly, keyed by the raw symbol, and emit nothing.
 */
package app.portfolio5

import app.di.CurrencyUtils
import app.portfolio4.Quote
import app.portfolio.MarketDataSource
import app.portfolio.lots.formatName
import app.portfolio3.Quote as Quotestat
import app.support.SymbolCleaner
import di.ScreenModule
import app.portfolio3.SelectMaxSortOrder as LongBox

/**
 * Provides synchronization for portfolios and positions.
 */
object PortfolioSync {
    /**
     * Changes the caller's portfolio by setting its uid to a new id or to the stored row's uid.
     * The response carries that uid and whether a row already existed.
     */
    fun upsertPortfolio(
        source: MarketDataSource,
        portfolio: Quote,
        assignRevision: Boolean,
        hasAlias: Boolean = true,
        checkExisting: Boolean = true,
        syncSnapshot: Boolean = true
    ): InsertOrReplaceItemResponse {
        // A blank portfolio id throws before any read or write.
        if (portfolio.portfolioUid.isBlank()) {
            throw IllegalArgumentException("portfolio id")
        }

        val db = source.host.dataStore.billing
        var accountRevision = portfolio.revision

        // For example, a stored max of 7 gives revision 8. When no row comes back or its max is
        // null, the incoming portfolio.revision is kept.
        if (assignRevision) {
            val maxOrder = db.selectMaxSortOrder(portfolio.portfolioUid).executeAsOneOrNull() as LongBox?
            val value = maxOrder?.let { it.max }
            if (value != null) {
                accountRevision = value + 1
            }
        }

        // The cleaned and trimmed symbol is used both for the lookup and for the stored value, so
        // " ABC " and "ABC" resolve to the same row.
        val cleanSymbol = SymbolCleaner.clean(portfolio.symbol).trim().toString()
        var existing: Quotestat? = null
        // With checkExisting false, existing stays null and the insert branch always runs.
        if (checkExisting) {
            existing = db.selectFirstQuoteWithSymbolInPortfolio(portfolio.portfolioUid, cleanSymbol).executeAsOneOrNull() as Quotestat?
        }

        if (existing == null) {
            // A uid supplied by the caller is kept; only a blank uid gets a freshly generated one.
            if (portfolio.uid.isBlank()) {
                portfolio.uid = CurrencyUtils.generateId()
            }

            // A null label is stored as "", and the last two columns are always written as null
            // and 0L on insert.
            db.insertOrReplace(
                portfolio.uid,
                portfolio.portfolioUid,
                accountRevision,
                cleanSymbol,
                portfolio.label ?: "",
                formatName(portfolio),
                portfolio.alias,
                null,
                0L
            )

            // The calculation row is created with the new item's uid in both uid slots.
            source.host.dataStore.repository.insertCalculation(portfolio.uid, null, portfolio.uid, null)
            syncPosition(source, portfolio, syncSnapshot)
        } else {
            // Adopting the stored uid makes the notes and display updates below target the
            // existing row.
            portfolio.uid = existing.uid
            // When hasAlias is false, an existing row is left untouched and syncPosition is
            // skipped; upsertAll always passes false.
            if (hasAlias) {
                // A null or blank incoming label falls back to the stored display override.
                val resolvedLabel = if (!portfolio.label.isNullOrBlank()) {
                    portfolio.label
                } else {
                    existing.symbolDisplayOverride
                }

                // Merge the incoming alias into the stored notes unless one already contains the other.
                portfolio.alias?.let { incomingAlias ->
                    if (incomingAlias.isNotBlank()) {
                        val currentNotes = existing.notes
                        if (currentNotes == null || !currentNotes.contains(incomingAlias)) {
                            // For example, stored notes "A" with alias "AB" are replaced by "AB",
                            // while stored "AB" with alias "A" causes no write.
                            if (currentNotes != null && incomingAlias.contains(currentNotes)) {
                                db.updateNotes(incomingAlias, portfolio.uid)
                            } else {
                                // For example, alias "Y" over notes "X" gives "Y\nX", and over
                                // null notes "Y\n" trims to "Y".
                                val newNotes = "${portfolio.alias}\n${existing.notes ?: ""}".trim()
                                db.updateNotes(newNotes, portfolio.uid)
                            }
                        }
                    }
                }

                db.updateSymbolDisplay(cleanSymbol, resolvedLabel ?: "", formatName(portfolio), portfolio.uid)
                syncPosition(source, portfolio, syncSnapshot)
            }
        }

        // These emissions run even when nothing was written, and on paths that called syncPosition
        // each signal fires twice.
        source.historicalState.emit(Unit)
        source.movementState.emit(Unit)
        source.realtimeState.emit(Unit)
        return InsertOrReplaceItemResponse(portfolio.uid, existing != null)
    }

    fun upsertAll(
        source: MarketDataSource,
        items: List<Quote>,
        assignRevision: Boolean,
        checkExisting: Boolean = true,
        syncSnapshot: Boolean = true
    ) {
        val dbContainer = source.host.dataStore
        val container = dbContainer

        // Every item is upserted inside a single transaction call on the data store. Each
        // upsertPortfolio still emits its own signals inside the loop, and one more round follows
        // below.
        container.transaction {
            for (item in items) {
                upsertPortfolio(source, item, assignRevision, hasAlias = false, checkExisting, syncSnapshot)
            }
        }

        source.historicalState.emit(Unit)
        source.movementState.emit(Unit)
        source.realtimeState.emit(Unit)
    }

    /**
     * Writes the cache row first, so observers triggered by the signals see the new prices.
     */
    fun syncPosition(source: MarketDataSource, quote: Quote, syncSnapshot: Boolean) {
        savePosition(source.host.dataStore, quote, syncSnapshot)
        source.historicalState.emit(Unit)
        source.movementState.emit(Unit)
        source.realtimeState.emit(Unit)
    }

    /**
     * Keys the cache by SymbolCleaner.clean without the trim that upsertPortfolio adds.
     */
    fun savePosition(screen: ScreenModule, stats: Quote, syncSnapshot: Boolean) {
        val cleanedSymbol = SymbolCleaner.clean(stats.symbol)
        val existing = screen.cache.selectBySymbol(cleanedSymbol).executeAsOneOrNull()
        val metrics = LatestPricesMapper.fromQuote(stats)
        // A missing row is inserted regardless of syncSnapshot, while an existing row is updated
        // only when syncSnapshot is true.
        if (existing == null) {
            screen.cache.insertQuote(
                cleanedSymbol,
                stats.newSymbol ?: "",
                stats.name ?: "",
                stats.exchange ?: "",
                stats.currency ?: "",
                stats.price,
                stats.priceTimeMs,
                stats.dailyChange,
                stats.dailyChangePercent,
                stats.extendedPrice,
                stats.extendedPriceTimeMs,
                stats.extendedChange,
                stats.extendedChangePercent,
                metrics.price,
                metrics.change,
                metrics.changePercent
            )
        } else if (syncSnapshot) {
            // Null incoming fields keep the stored value column by column, while the three latest-price
            // fields are always overwritten.
            screen.cache.updateQuote(
                stats.newSymbol ?: existing.newSymbol ?: "",
                stats.name ?: existing.name ?: "",
                stats.exchange ?: existing.exchange ?: "",
                stats.currency ?: existing.currency ?: "",
                stats.price ?: existing.price,
                stats.priceTimeMs ?: existing.priceTimeMs,
                stats.dailyChange ?: existing.dailyChange,
                stats.dailyChangePercent ?: existing.dailyChangePercent,
                stats.extendedPrice ?: existing.extendedPrice,
                stats.extendedPriceTimeMs ?: existing.extendedPriceTimeMs,
                stats.extendedChange ?: existing.extendedChange,
                stats.extendedChangePercent ?: existing.extendedChangePercent,
                metrics.price,
                metrics.change,
                metrics.changePercent,
                cleanedSymbol
            )
        }
    }

    /**
     * Overwrites every column of the cache row for the raw stats.symbol through updateFullQuote.
     * Null strings become "", and null numbers are written as null with no merge from stored
     * values.
     */
    fun insertPosition(screen: ScreenModule, stats: Quote) {
        val update = LatestPricesMapper.fromQuote(stats)
        screen.cache.updateFullQuote(
            stats.newSymbol ?: "",
            stats.name ?: "",
            stats.exchange ?: "",
            stats.currency ?: "",
            stats.price,
            stats.priceTimeMs,
            stats.dailyChange,
            stats.dailyChangePercent,
            stats.extendedPrice,
            stats.extendedPriceTimeMs,
            stats.extendedChange,
            stats.extendedChangePercent,
            update.price,
            update.change,
            update.changePercent,
            stats.openPrice,
            stats.previousClosePrice,
            stats.bid,
            stats.bidSize,
            stats.ask,
            stats.askSize,
            stats.dailyVolume,
            stats.dailyLow,
            stats.dailyHigh,
            stats.yearlyHigh,
            stats.yearlyLow,
            stats.marketCap,
            stats.volumeAverageThreeMonths,
            stats.beta,
            stats.estimateOneYear,
            stats.dividend,
            stats.dividendYield,
            stats.priceEarningsRatio,
            stats.forwardPriceEarningsRatio,
            stats.earningsPerShare,
            stats.forwardEarningsPerShare,
            stats.priceEarningsGrowthRatio,
            stats.bookValue,
            stats.priceBook,
            stats.priceSales,
            stats.outstandingShares,
            stats.dividendDateMs,
            stats.exDividendDateMs,
            stats.shortPercentFloat,
            stats.shortRatio,
            stats.sharesShort,
            stats.sharesShortPrevMonth,
            stats.symbol
        )
    }

    /**
     * Writes the same columns as the update branch of savePosition, but null values replace stored
     * ones instead of falling back to them. It keys on the raw symbol and emits no signals.
     */
    fun updatePosition(screen: ScreenModule, stats: Quote) {
        val update = LatestPricesMapper.fromQuote(stats)
        screen.cache.updateQuote(
            stats.newSymbol ?: "",
            stats.name ?: "",
            stats.exchange ?: "",
            stats.currency ?: "",
            stats.price,
            stats.priceTimeMs,
            stats.dailyChange,
            stats.dailyChangePercent,
            stats.extendedPrice,
            stats.extendedPriceTimeMs,
            stats.extendedChange,
            stats.extendedChangePercent,
            update.price,
            update.change,
            update.changePercent,
            stats.symbol
        )
    }
}
