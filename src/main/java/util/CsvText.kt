package util

/** Cell text of the CSV files. */
object CsvText {
    /** The cell without the quotes around it, if it has them. */
    fun unquote(cell: String): String = cell.removeSurrounding("\"").removeSurrounding("'")

    /** A number cell without currency signs, spaces and thousands separators, such as "$1,500.00" to "1500.00". */
    fun cleanNumber(cell: String): String = cell.filter { it.isDigit() || it == '.' || it == '-' }
}
