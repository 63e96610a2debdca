/*
 * Parses a quote alert from JSON into a mutable data holder and names the table and columns it is
 * stored under. createFromJson builds Gson with an adapter that reads the condition as an integer.
 * It then checks the condition and, for any alert other than Test, the subscription, symbol and
 * amount. Any exception along the way becomes a null result.
 */
package com.teltetor.common.data.local.database.models

import co.calderen.shared.data.local.models.raw.QuoteAlertCondition
import co.calderen.shared.util.assertNotNull
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.teltetor.common.data.exceptions.InvalidAlertException
import java.lang.reflect.Type

data class AppQuoteAlert(
    var subscriptionId: String?,

    var symbol: String?,

    var amount: Double,

    var condition: QuoteAlertCondition?,

    var deviceId: String?
) {
    companion object {
        const val TABLE_NAME = "quoteAlerts"
        const val COL_SYMBOL = "symbol"
        const val COL_SUB_ID = "subscriptionId"
        const val COL_AMOUNT = "amount"
        const val COL_CONDITION = "condition"
        const val COL_DEVICE_ID = "deviceId"

        // Returns null when the JSON can't be parsed or the alert is incomplete or unsupported.
        fun createFromJson(json: String?): AppQuoteAlert? = try {
            // A new Gson is built on each call, and the adapter is needed because the condition is
            // read as a number.
            val gson = GsonBuilder()
                .registerTypeAdapter(
                    QuoteAlertCondition::class.java,
                    QuoteAlertConditionDeserializer()
                )
                .create()

            // Gson returns null for null input, so the property access on the next line throws and
            // the catch yields null.
            val alert = gson.fromJson(json, AppQuoteAlert::class.java)
            assertNotNull(alert.condition)
            if (alert.condition == QuoteAlertCondition.Unknown) {
                throw InvalidAlertException("Unsupported condition: ${alert.condition?.value}")
            }

            // Test alerts pass with only a condition; every other condition also needs the
            // subscription, symbol and amount.
            if (alert.condition != QuoteAlertCondition.Test) {
                assertNotNull(alert.subscriptionId)
                assertNotNull(alert.symbol)
                assertNotNull(alert.amount)
            }

            alert
        } catch (_: Throwable) {
            null
        }

        class QuoteAlertConditionDeserializer : JsonDeserializer<QuoteAlertCondition> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): QuoteAlertCondition {
                // A non-numeric condition makes asInt throw, which createFromJson catches and
                // turns into null.
                val value = json.asInt
                return QuoteAlertCondition.fromValue(value)
            }
        }
    }
}
