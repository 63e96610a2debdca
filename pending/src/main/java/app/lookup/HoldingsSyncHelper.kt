package app.lookup

import app.portfolio.MarketDataSource
import app.portfolio3.QuoteProfile

object HoldingsSyncHelper {

    fun upsertRecord(src: MarketDataSource, p: QuoteProfile) {
        // When the host is inactive, this returns without writing anything.
        if (!src.host.isActive) return
        val dao = src.host.db.profileQueries()
        // A null result means no stored row has this symbol, so the profile is inserted as it is.
        val existing = dao.selectBySymbol(p.symbol).oneOrNull()
        if (existing == null) {
            dao.insertProfile(p.symbol, p.description, p.securityName,
                p.issueType, p.industry, p.website, p.ceo, p.sector, p.employees)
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
            // The symbol goes last because it selects the row; the other fields are the merged
            // values.
            dao.updateProfile(description, securityName, issueType, industry, website,
                ceo, sector, employees, p.symbol)
        }
    }

    fun upsertAll(src: MarketDataSource, errors: List<QuoteProfile>) {
        if (!src.host.isActive) return
        // The whole batch runs in one transaction. Each record still checks isActive, so rows
        // after the host goes inactive are skipped.
        src.host.db.inTransaction {
            errors.forEach { e ->
                upsertRecord(src, e)
            }
        }
    }
}
