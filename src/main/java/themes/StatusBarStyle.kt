/*
 * Enum with one status bar style, Translucent, and no values of its own.
 */
package themes

/** How a screen draws its status bar: Translucent picks the translucent variant of the theme. */
enum class StatusBarStyle {
    Translucent,
}
