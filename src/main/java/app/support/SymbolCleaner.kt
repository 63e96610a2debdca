/*
 * Normalizes symbol text and exposes character codes.
 */
package app.support

import java.util.Locale

/**
 * Normalizes symbols and codes as typed or received: surrounding blanks removed, upper case, so a
 * code that cleaning changes (such as "GBp", pence) is not a plain currency code.
 */
object SymbolCleaner {

    /**
     * Locale.US keeps the result independent of the device language; " abc " gives "ABC".
     */
    @JvmStatic
    fun clean(symbol: String): String = symbol.trim().uppercase(Locale.US)

    /** The numeric value of a character, as summed by checksums. */
    @JvmStatic
    fun charValue(ch: Char): Int = ch.code
}
