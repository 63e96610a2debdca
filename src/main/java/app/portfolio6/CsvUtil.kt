/*
 * Writes quoted CSV fields and splits delimited lines for import. Writers add a comma, then wrap
 * the value in double quotes, turning inner double quotes into single quotes. The splitter walks
 * each character and keeps a quote state, so delimiters inside quotes stay in the field. Comma
 * splitting falls back to tabs. Transaction header lines use each column's first title.
 */
package app.portfolio6

import app.support.stripByteOrderMark

fun StringBuilder.appendField(value: String?) {
    append(",")
    appendQuoted(value)
}

fun StringBuilder.appendQuoted(value: String?) {
    // A null or empty value writes nothing, so appendField leaves only the comma.
    if (!value.isNullOrEmpty()) {
        val escaped = value.replace("\"", "'")
        append("\"")
        append(escaped)
        append("\"")
    }
}

// Drops trailing empty lines and lines containing "sent from"
fun dropSignature(lines: List<String>): List<String> =
    lines.dropLastWhile { line ->
        line.length == 0 || line.trim().stripByteOrderMark().contains("sent from", ignoreCase = true)
    }

fun String.splitCsvLine(): List<String> =
    splitLine(',').let {
        // With no comma the line is one part; tabs are then used only if they give two or more
        // parts.
        if (it.size <= 1)
            splitLine('\t').takeIf { sv -> sv.size > 1 } ?: it
        else
            it
    }

fun String.splitLine(delimiter: Char): List<String> {
    val parts = ArrayList<String>()
    var i = 0
    var quote = false
    var sb = StringBuilder()
    while (i < this.length) {
        val c = this[i]
        // Quote characters are never copied, they only flip the state, so a doubled quote adds
        // nothing.
        if (c == '"') {
            quote = !quote
            i++
            continue
        }
        if (c == delimiter && !quote) {
            parts.add(sb.toString().trim())
            sb = StringBuilder()
        }
        else {
            sb.append(c)
        }
        i++
    }
    // The last field is added after the loop, so an empty string gives one empty part and a
    // trailing delimiter gives an empty last part.
    parts.add(sb.toString().trim())

    return parts
}

fun toTransactionHeaderLine(columns: List<TransactionColumn>): String =
    columns.joinToString(",") { it.titles.first() } + TransactionColumn.spaceSeparator + "\n"
