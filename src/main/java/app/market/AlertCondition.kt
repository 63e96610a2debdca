/*
 * Maps alert conditions between a stored integer, a CSV name, a display position and a localized
 * label. It builds one lookup map per key once from all entries. Every lookup falls back to
 * Unknown for a missing key, so callers never get null. Serialization goes through
 * AlertConditionSerializer, which hands the work to a separate serializer.
 */
package app.market

import app.portfolio2.StringResource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = AlertConditionSerializer::class)
enum class AlertCondition(val value: Int, val csvValue: String, val loc: StringResource, val displayOrder: Int) {
    /**
     * Stored values do not follow declaration order: GreaterThanOrEqual stores 1 and
     * LessThanOrEqual stores 0, so fromValue(0) gives LessThanOrEqual.
     */
    GreaterThanOrEqual(1, "MoreThan", StringResource.alert_moreThan, 0),
    LessThanOrEqual(0, "LessThan", StringResource.alert_lessThan, 1),
    TrailingStopLoss(2, "TrailingStopLoss", StringResource.alert_trailingStopLoss, 2),
    ReverseTrailingStopLoss(3, "ReverseTrailingStopLoss", StringResource.alert_reverseTrailingStopLoss, 3),
    Unknown(-1, "Unknown", StringResource.addQuoteTransaction_typeUnknown, -1),
    Test(100, "Test", StringResource.addQuoteTransaction_typeUnknown, -2);

    companion object {
        private val valueMap: Map<Int, AlertCondition> = values().associateBy { v -> v.value }
        private val csvValueMap: Map<String, AlertCondition> = values().associateBy { v -> v.csvValue }
        private val displayOrderMap: Map<Int, AlertCondition> = values().associateBy { v -> v.displayOrder }

        fun fromValue(value: Int): AlertCondition = if (valueMap.containsKey(value)) {
            valueMap.getValue(value)
        } else {
            Unknown
        }

        fun fromCsvValue(value: String): AlertCondition = if (csvValueMap.containsKey(value)) {
            csvValueMap.getValue(value)
        } else {
            Unknown
        }

        /**
         * Unknown and Test carry negative display orders, so fromDisplayOrder(-1) gives Unknown
         * and fromDisplayOrder(-2) gives Test. Any unmatched order, such as 9, also yields
         * Unknown.
         */
        fun fromDisplayOrder(displayOrder: Int): AlertCondition = if (displayOrderMap.containsKey(displayOrder)) {
            displayOrderMap.getValue(displayOrder)
        } else {
            Unknown
        }

        val directionalConditions: List<AlertCondition>
            get() = listOf(GreaterThanOrEqual, LessThanOrEqual)
    }
}

/** The serialization plugin takes a Kotlin object here; the work is done by the Java serializer. */
object AlertConditionSerializer : KSerializer<AlertCondition> by QuoteAlertConditionSerializer.INSTANCE
