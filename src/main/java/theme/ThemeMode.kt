/*
 * Enum of four theme choices with no values of their own.
 */
package theme

/** The app's colour themes; System follows the device's dark or light setting. */
enum class ThemeMode {
    Dark,
    Light,
    Black,
    System,
}
