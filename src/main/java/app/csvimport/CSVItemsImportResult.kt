/*
 * Carries a CSV item import's message, total items to import, and a nullable imported count.
 */
package app.csvimport

data class CSVItemsImportResult(
    val message: String,
    val totalItemsToImport: Int,
    val itemsImported: Int?
)
