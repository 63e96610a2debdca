/*
 * Joins import column titles with commas, then appends an eight-space run and a newline.
 */
package app.portfolio6

fun toHeaderLine(columns: List<ImportColumn>): String =
    columns.joinToString(",") { it.title } + TransactionColumn.spaceSeparator + "\n"
