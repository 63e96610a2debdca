/*
 * Maps a stored integer setting to a report section, with unknown values falling back to Context.
 */
package app.portfolio2

enum class ReportSection(val settingsValue: Int) {
    Context(0),
    Summary(1),
    Transactions(2),
    Details(3),
    ;

    companion object {
        fun fromSettingsValue(value: Int): ReportSection =
            entries.firstOrNull { it.settingsValue == value } ?: Context
    }
}
