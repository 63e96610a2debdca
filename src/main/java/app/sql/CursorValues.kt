/*
 * Column readers for Android cursors. Each looks up the index by name with getColumnIndexOrThrow,
 * so a misspelled or absent column throws IllegalArgumentException. The decimal and money readers
 * parse the column's text.
 */
package app.sql

import android.database.Cursor
import app.di.Money
import app.support.MoneyFactory
import java.math.BigDecimal

/** Reads one column of the legacy database's current row by its name; a NULL column reads as null, or as zero or false where the type has no null. */
object CursorValues {
    fun getText(cursor: Cursor, column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))

    fun getInt(cursor: Cursor, column: String): Int = cursor.getInt(cursor.getColumnIndexOrThrow(column))

    fun getLong(cursor: Cursor, column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))

    fun getOptionalLong(cursor: Cursor, column: String): Long? =
        cursor.getColumnIndexOrThrow(column).let { if (cursor.isNull(it)) null else cursor.getLong(it) }

    /**
     * Any nonzero stored integer reads as true.
     */
    fun getBoolean(cursor: Cursor, column: String): Boolean = getInt(cursor, column) != 0

    /**
     * Text that does not parse reads as null, like a NULL column: "12.50" gives 12.50, and "n/a"
     * gives null.
     */
    fun getDecimal(cursor: Cursor, column: String): BigDecimal? = getText(cursor, column)?.toBigDecimalOrNull()

    fun getNonNullDecimal(cursor: Cursor, column: String): BigDecimal = getDecimal(cursor, column) ?: BigDecimal.ZERO

    fun getMoney(cursor: Cursor, column: String): Money? = getDecimal(cursor, column)?.let { MoneyFactory.of(it) }
}
