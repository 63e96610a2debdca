/*
 * Carries a CSV import's message plus counts of imported portfolios, quotes and transactions.
 */
package app.csvimport

data class CSVImportResult(
    val message: String,
    val portfoliosImported: Int,
    val quotesImported: Int,
    val transactionsImported: Int
)
