/*
 * Splits pasted holdings text into header columns and the row lines after the header, and names
 * the default column set. parseTable tries three delimiters in turn and rejoins quoted lines. It
 * then reads the first non-blank line as the header.
 */
package app.portfolio6

import app.support.stripByteOrderMark

/** Columns of a holdings CSV table */
enum class HoldingColumn(val title: String) {
    Symbol("Symbol"),
    Amount("Amount"),
    Percent("Percent"),
    Condition("Condition"),
    State("State"),
    Notes("Notes"),
    Unknown("");

    companion object {
        /**
         * Titles match after trimming and ignoring case, so " symbol " gives Symbol; unmatched
         * titles become Unknown.
         */
        private fun fromTitle(title: String): HoldingColumn {
            val t = title.trim()
            return values().firstOrNull {
                it.title.equals(t, ignoreCase = true)
            } ?: Unknown
        }

        fun defaultColumns(): List<HoldingColumn> =
            listOf(Symbol, Amount, Condition, State, Notes)

        /**
         * Returns null when fewer than two lines remain, when every line is blank, or when nothing
         * but blank lines follows the header.
         */
        fun parseTable(text: String): Pair<List<HoldingColumn>, List<String>>? {
            // Try newline-delimited first
            var lines = text
                .split("\n")
                .let(::dropSignature)

            // Then the secondary delimiter
            if (lines.size <= 1)
                // The secondary and last delimiters are the separators with their first character
                // removed, and each is tried only while the text still yields one line or fewer.
                lines = text
                    .split(TransactionColumn.nbspSeparator.removeRange(0, 1))
                    .let(::dropSignature)

            // Finally the line delimiter
            if (lines.size <= 1)
                lines = text
                    .split(TransactionColumn.spaceSeparator.removeRange(0, 1))
                    .let(::dropSignature)
            lines = TransactionColumn.mergeQuotedLines(lines)
            if (lines.size <= 1) return null
            var i = 0
            while (i < lines.size) {
                if (!lines[i].isBlank()) break
                i++
            }
            if (i >= lines.size) return null
            // Byte order mark and double quotes are stripped before splitting, and trailing empty
            // cells are dropped, so a trailing comma adds no column.
            val cols = lines[i].trim()
                .stripByteOrderMark()
                .replace("\"", "")
                .splitCsvLine()
                .dropLastWhile { it.isEmpty() }
                .map { fromTitle(it) }

            var j = i + 1
            while (j < lines.size) {
                if (!lines[j].isBlank()) break
                j++
            }
            if (j >= lines.size) return null
            // Rows start at the first non-blank line after the header; any later blank lines are
            // kept.
            return Pair(cols, lines.drop(j))
        }
    }
}
