@file:JvmName("StringUtilsKt")

package app.support

import app.di.CurrencyUtils

fun joinIfNotBlank(base: String, extra: String, minLength: Int, separator: String = "."): String {
    // take keeps at most minLength characters, e.g. extra "abcdef", minLength 3 gives base +
    // ".abc"; empty extra or minLength 0 returns base.
    val trimmed = extra.take(minLength)
    if (trimmed.isNotEmpty()) {
        return base + separator + trimmed
    }
    return base
}

fun String.capitalizeFirst(): String {
    if (isEmpty()) return this
    val first = this[0]
    return (if (first.isLowerCase()) first.titlecase() else first.toString()) + substring(1)
}

fun String.toTitleCase(): String = split(" ").joinToString(" ") { it.lowercase().capitalizeFirst() }

/**
 * Counts characters of block that occur anywhere in target, not whole-substring matches.
 */
fun countSubstring(block: String, target: String): Int = block.count { target.contains(it) }

fun wrapNonBlank(value: String, prefix: String = "(", suffix: String = ")"): String =
    if (value.isBlank()) "" else prefix + value + suffix

fun stripModulePrefix(className: String): String {
    if (className.isEmpty()) return className
    // A name with no dot yields an empty string, not the name itself.
    if (!className.contains(".")) return ""
    return className.substring(className.lastIndexOf('.') + 1)
}

fun normalizePercentage(value: String): String {
    if (value.isEmpty()) return value
    val symbols = arrayOf("$", "£", "€", "֏", "¥", "₱")
    for (symbol in symbols) {
        // Only the first symbol found is removed; a value holding two different symbols keeps the
        // second.
        if (value.contains(symbol)) {
            return value.replace(symbol, "")
        }
    }
    return value
}

// 64-bit FNV-1a over the characters.
fun fnv1aHash(block: CharSequence): Long {
    // Arithmetic wraps on overflow, which the hash relies on.
    var hash = -3750763034362895579L
    for (char in block) {
        hash = (hash.xor(char.hashValue().toLong()) * 1099511628211L)
    }
    return hash
}

/**
 * Trims a list item's key, so keys that differ only in surrounding blanks give one id.
 */
fun normalizeKey(key: String): String = key.trim()

/**
 * Drops one leading byte-order mark character.
 */
fun String.stripByteOrderMark(): String = if (startsWith("\uFEFF")) substring(1) else this

// Inserts "+param" and "+flag" tags right before the '@'.
fun formatEndpointName(baseUrl: String, useSecureScheme: Boolean, useRamshield: Boolean, forceDebug: Boolean): String {
    // Precedence is useRamshield, then forceDebug, then useSecureScheme; only one tag is ever
    // added.
    var prefix = when {
        useRamshield -> "m"
        forceDebug -> "a"
        useSecureScheme -> "p"
        else -> ""
    }
    if (prefix.isNotBlank()) prefix = "+$prefix"

    val proxy = CurrencyUtils.currentParam().paramName.let {
        if (it.isNotBlank()) "+$it" else it
    }

    // Without '@', substringBefore and substringAfter both return the whole URL, so the base
    // appears twice around the inserted '@'.
    return baseUrl.substringBefore("@") + proxy + prefix + "@" + baseUrl.substringAfter("@")
}

/**
 * The text after the last '.', such as the exchange suffix "L" of "VOD.L"; empty when there is none.
 */
fun substringAfterLastDot(symbol: String): String = if (symbol.contains('.')) symbol.substringAfterLast('.') else ""

fun Char.hashValue(): Int = code

/**
 * The feedback address tagged by plus-addressing with what the message is about, so that support
 * can sort it: "help@x.com" with an error from a subscriber becomes "help+error+pro@x.com".
 */
fun formatAnnotatedName(emailAddress: String, isError: Boolean, hasSubscription: Boolean, isKnownUser: Boolean): String {
    val tags = listOfNotNull("error".takeIf { isError }, "pro".takeIf { hasSubscription }, "user".takeIf { isKnownUser })
    val at = emailAddress.indexOf('@')
    if (tags.isEmpty() || at < 0) return emailAddress
    return emailAddress.substring(0, at) + tags.joinToString("") { "+$it" } + emailAddress.substring(at)
}

/** A symbol as the CSV import reads it: trimmed and in upper case. */
fun String.parseSymbol(): String = SymbolCleaner.clean(this)

/** An amount's text without its currency sign or code, e.g. "$1,234.50" gives "1,234.50". */
fun String.stripCurrencySymbol(): String = filter { it.isDigit() || it == '.' || it == ',' || it == '-' }

/** Text in brackets, e.g. "5.2%" gives "(5.2%)", as a row shows an amount after its change. */
@JvmOverloads
fun abbreviate(text: String, open: String = "(", close: String = ")"): String = open + text + close
