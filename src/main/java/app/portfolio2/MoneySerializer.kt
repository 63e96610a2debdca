/*
 * Turns a DebugFlag into its preference key: a null suffix gives field.key, and any other suffix
 * is concatenated to it with no separator.
 */
package app.portfolio2

/**
 * Builds the preference key of a setting, with an optional per-value suffix (such as a product
 * id or a list's default sort) appended.
 */
object MoneySerializer {
    @JvmStatic
    fun keyFor(field: DebugFlag, suffix: String?): String = if (suffix == null) field.key else field.key + suffix
}
