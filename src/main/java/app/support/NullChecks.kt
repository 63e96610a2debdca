/*
 * Several spellings of one non-null check, all ending in the standard checkNotNull.
 */
package app.support

/**
 * Checks of values that the screens rely on being set (arguments, selections): a null here is a
 * programming error and throws IllegalStateException.
 */
fun <T : Any> T?.notNull(): T = checkNotNull(this)

fun <T : Any> requireValue(value: T?): T = checkNotNull(value)

object NullChecks {
    @JvmStatic
    fun <T : Any> notNull(value: T?): T = checkNotNull(value)

    // Qualified with kotlin. so it calls the standard function, not itself.
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = kotlin.checkNotNull(value)
}
