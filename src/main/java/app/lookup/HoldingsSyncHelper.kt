/*
 * Saves quote profiles to local storage, inserting unseen symbols and merging new fields into
 * stored rows. upsertAll batches these writes in one dataStore transaction.
 */
package app.lookup

import app.portfolio.MarketDataSource
import app.portfolio3.QuoteProfile

object HoldingsSyncHelper {

    fun upsertRecord(src: MarketDataSource, p: QuoteProfile) {
        // When the host has no API, nothing is read or written.
        if (!src.host.hasApi()) return
        val dao = src.host.dataStore.storage
        // Looks up the row by symbol, where null means no row is stored yet.
        val existing = dao.select(p.symbol).executeAsOneOrNull()
        if (existing == null) {
            // Null text fields are stored as empty strings, and employees is passed as it is.
            dao.insertQuoteProfile(p.symbol, p.description.orEmpty(), p.securityName.orEmpty(),
                p.issueType.orEmpty(), p.industry.orEmpty(), p.website.orEmpty(), p.ceo.orEmpty(), p.sector.orEmpty(), p.employees)
        } else {
            // keep the stored value wherever the new profile has none
            val description = p.description ?: existing.description
            val securityName = p.securityName ?: existing.securityName
            val issueType = p.issueType ?: existing.issueType
            val industry = p.industry ?: existing.industry
            val website = p.website ?: existing.website
            val ceo = p.ceo ?: existing.ceo
            val sector = p.sector ?: existing.sector
            val employees = p.employees ?: existing.employees
            // If both the new and stored ceo are null, empty text is written. The symbol comes
            // last and identifies the row to update.
            dao.updateQuoteProfile(description.orEmpty(), securityName.orEmpty(), issueType.orEmpty(), industry.orEmpty(), website.orEmpty(),
                ceo.orEmpty(), sector.orEmpty(), employees, p.symbol)
        }
    }

    fun upsertAll(src: MarketDataSource, errors: List<QuoteProfile>) {
        if (!src.host.hasApi()) return
        // Wraps all records so that they commit together.
        src.host.dataStore.transaction {
            errors.forEach { e ->
                upsertRecord(src, e)
            }
        }
    }
}
