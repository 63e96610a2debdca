/*
 * Builds a CSV header by joining column titles with commas, then appending
 * TransactionColumn.spaceSeparator and a newline.
 */
package app.portfolio6

fun toCsvHeader(columns: List<HoldingColumn>): String {
    val header =
        columns.joinToString(",", transform = { it.title })
    val eol = TransactionColumn.spaceSeparator
    return "$header$eol\n"
}
