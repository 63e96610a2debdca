/*
 * Immutable menu entry pairing a label with a target ColumnType, enabled by default.
 */
package app.database

class MenuOption(
    val label: String,
    val target: ColumnType,
    val enabled: Boolean = true,
)
