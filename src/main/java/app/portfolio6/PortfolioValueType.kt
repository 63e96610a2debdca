/*
 * Names the portfolio value kinds, each with a settings string, display text and a description.
 * fromSettingsValue falls back to Unrealized for unknown strings. combinedDescription joins every
 * kind into one explanatory text.
 */
package app.portfolio6

enum class PortfolioValueType(val settingsValue: String, val displayValue: String, val description: String) {
    Unrealized("Portfolio Value", "Portfolio Value", "Value of unrealized positions"),
    CostBasis("Cost Basis", "Cost Basis", "Cost basis for realized + unrealized positions"),
    AllTimeChange("All-Time Change", "All-Time Change", "P&L for realized + unrealized positions"),
    ValueChangePercent("Value Change %", "Value Change %", "(All-Time Change) divided by (Cost Basis)");

    companion object {
        /**
         * These positions match the index of each kind in all: Unrealized 0 through
         * ValueChangePercent 3.
         */
        const val POS_UNREALIZED = 0
        const val POS_COST_BASIS = 1
        const val POS_ALL_TIME_CHANGE = 2
        const val POS_VALUE_CHANGE_PCT = 3

        fun fromSettingsValue(settingsValue: String): PortfolioValueType {
            for (type in PortfolioValueType.entries) {
                if (type.settingsValue == settingsValue) {
                    return type
                }
            }
            return PortfolioValueType.Unrealized
        }

        val all: List<PortfolioValueType>
            get() = listOf(Unrealized, CostBasis, AllTimeChange, ValueChangePercent)

        /**
         * Produces lines such as "Portfolio Value: Value of unrealized positions", separated by a
         * blank line, with no trailing separator.
         */
        val combinedDescription: String
            get() {
                var output = ""

                all.forEachIndexed { index, type ->
                    if (index > 0) {
                        output = "$output\n\n"
                    }

                    output = "$output${type.displayValue}: ${type.description}"
                }

                return output
            }
    }
}
