/*
 * Maps integer type codes to data kinds; fromType scans every value in turn and returns null for
 * an unknown code.
 */
package app.portfolio4

enum class DataType(val type: Int) {
    PortfoliosData(1), TelreVel(2), PriceAlerts(3);

    companion object {
        fun fromType(typeCode: Int): DataType? {
            for (dt in values()) {
                if (dt.type == typeCode) return dt
            }
            return null
        }
    }
}
