/*
 * Security types keyed by a short code with a readable description. fromType maps null or any
 * unrecognized code to UNKNOWN rather than failing.
 */
package app.portfolio6

enum class SecurityType(val type: String, val description: String) {
    AMERICAN_DEPOSITORY("ad", "American Depository Receipt (ADR’s)"),
    CLOSED_END_FUND("ce", "Closed end fund (Stock and Bond Fund)"),
    STOCK("cs", "Common Stock"),
    ETF("et", "Exchange Traded Fund (ETF)"),
    REIT("re", "Real Estate Investment Trust (REIT’s)"),
    SECONDARY_ISSUE("si", "Secondary Issue"),
    LIMITED_PARTNERSHIP("lp", "Limited Partnerships"),

    UNKNOWN("", "Unknown");

    companion object {
        private val byType = values().associateBy { it.type }
        fun fromType(type: String?): SecurityType = when {
            type != null && byType.containsKey(type) -> byType.getValue(type)
            else -> UNKNOWN
        }
    }
}
