/*
 * Maps CSV header titles to a small set of import columns and splits pasted text into those
 * columns plus the data lines. parseCsv splits on newlines. While the text gives at most one line,
 * it retries on seven non-breaking spaces, then on seven plain spaces, taken from
 * TransactionColumn's separators. It then rejoins lines broken inside quotes with mergeQuotedLines
 * and skips blank lines. The first non-blank line is the header. Everything from the next
 * non-blank line on is the body. Unmatched titles become Unknown, so column positions stay aligned
 * with row fields.
 */
package app.portfolio6

import app.support.stripByteOrderMark

enum class ImportColumn(val title: String) {
    ItemId("Id"),
    Symbol("Symbol"),
    Date("Date"),
    Price("Price"),
    Unknown(""),
    ;

    companion object {
        fun getDefaultColumns() = listOf(ItemId, Symbol, Date, Price)

        fun parseCsv(text: String): Pair<List<ImportColumn>, List<String>>? {
            var lines = dropSignature(text.split("\n"))
            if (lines.size <= 1) {
                lines = dropSignature(text.split(TransactionColumn.nbspSeparator.removeRange(0, 1)))
            }
            if (lines.size <= 1) {
                lines = dropSignature(text.split(TransactionColumn.spaceSeparator.removeRange(0, 1)))
            }
            lines = TransactionColumn.mergeQuotedLines(lines)
            if (lines.size <= 1) {
                // Null means fewer than two lines, or no header or no body once blank lines are
                // skipped.
                return null
            }
            var body = 0
            while (body < lines.size && lines[body].isBlank())
                body++
            if (body >= lines.size)
                return null
            val labels = body.let { lines[body] }.trim().stripByteOrderMark().replace("\"", "").splitCsvLine().let { columns ->
                val toInt = columns.indexOfLast { it.length != 0 } + 1
                columns.take(toInt)
            }.map { column -> fromTitle(column) }
            body += 1
            while (body < lines.size && lines[body].isBlank())
                body++
            if (body >= lines.size)
                return null
            // takeLast(size - body) keeps lines from index body onward, e.g. 5 lines with body 2
            // keeps three.
            val bodyLines = body.let { lines.takeLast(lines.size - it) }
            return Pair(labels, bodyLines)
        }

        private fun fromTitle(title: String): ImportColumn {
            // A blank cell trims to an empty string and so matches Unknown's empty title.
            val t = title.trim()
            return ImportColumn.values()
                .firstOrNull { column -> column.title.equals(t, ignoreCase = true) } ?: ImportColumn.Unknown
        }
    }
}
