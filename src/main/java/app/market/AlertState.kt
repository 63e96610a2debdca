/*
 * Converts alert states to and from a stored integer and a CSV name, and both lookups return
 * Unknown for any key not in the table.
 */
package app.market

import kotlinx.serialization.Serializable

@Serializable
enum class AlertState(val value: Int, val csvValue: String) {
    Enabled(0, "Enabled"),
    TriggeredAndDisabled(50, "TriggeredAndDisabled"),
    Disabled(100, "Disabled"),
    Unknown(999, "Unknown");

    companion object {
        private val valueMap: Map<Int, AlertState> = values().associateBy { v -> v.value }
        private val csvValueMap: Map<String, AlertState> = values().associateBy { v -> v.csvValue }

        /**
         * The values are spaced apart, so fromValue(1) gives Unknown while fromValue(50) gives
         * TriggeredAndDisabled.
         */
        fun fromValue(value: Int): AlertState = valueMap[value] ?: Unknown
        fun fromCsvValue(value: String): AlertState = if (csvValueMap.containsKey(value)) {
            csvValueMap.getValue(value)
        } else {
            Unknown
        }
    }
}
