/*
 * Checks how PriceAlertMessages and AlertItem present a QuoteAlert without any network or Android
 * setup. PriceAlertMessages turns an alert into a notification title, a message and the body sent
 * to the server, and AlertItem turns it into a list row. The StringProvider returns each resource
 * key's own name, so the expected text contains key names such as "alert_moreThan" instead of
 * translated words.
 */
package app.portfolio

import app.di.Money
import app.market.AlertCondition
import app.market.AlertState
import app.portfolio2.StringProvider
import app.portfolio2.StringResource
import alerts.AlertItem
import app.portfolio3.QuoteAlert
import co.calderen.shared.data.remote.response.UpdatePriceAlertBody
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AlertRulesTest {
    /**
     * formatLabel ignores its args and returns only the key name, so any number in the asserted
     * text is formatted by the code under test, not by this provider.
     */
    private val strings = object : StringProvider {
        override fun formatLabel(key: StringResource, args: List<*>) = key.name
        override fun formatKey(key: StringResource) = key.name
        override fun formatTimestamp(millis: Long?) = ""
    }

    /**
     * Every case uses the same alert, "alert-1" for AAPL registered under "device-0", and varies
     * only the condition, amount, state and notes.
     */
    private fun alert(condition: AlertCondition, amount: Money?, state: AlertState = AlertState.Enabled, notes: String? = null) =
        QuoteAlert("alert-1", "AAPL", amount, null, condition, state, emptyList(), "device-0", notes)

    @Test
    fun notificationTextAndServerBodyFollowTheAlert() {
        val rising = alert(AlertCondition.GreaterThanOrEqual, Money(BigDecimal("150.5")))
        assertEquals("alert_priceAlert", PriceAlertMessages.getAlertTitle(rising, strings))
        val text = PriceAlertMessages.buildMessage(rising, strings)
        // The amount 150.5 appears with two decimals as 150.50, after the symbol and the
        // condition's key.
        assertTrue(text, text.startsWith("AAPL is alert_moreThan 150.50 "))
        // The rising message ends with one of seven fixed symbols, so the test accepts any member
        // of the set rather than one exact string.
        assertTrue(text, text.substringAfter("150.50 ") in listOf("\ud83d\udcc8", "\ud83d\ude80", "\ud83d\udca5", "\ud83e\udd73", "\ud83c\udf89", "\ud83e\udd29", "\ud83d\udd25"))
        val falling = PriceAlertMessages.buildMessage(alert(AlertCondition.LessThanOrEqual, Money(3)), strings)
        // Falling alerts draw from their own set of seven. The server body below carries the
        // device passed to buildUpdateBody, "device-9", not the alert's own "device-0".
        assertTrue(falling, falling.substringAfter("alert_lessThan 3.00 ") in listOf("\ud83d\ude13", "\ud83d\udcc9", "\ud83d\udd3b", "\ud83d\udc3b", "\ud83e\uddd0", "\ud83d\udcb8", "\ud83c\udfa2"))

        // The server learns the alert under the device that registers it; a stored value code of 1
        // means "greater than or equal".
        assertEquals(UpdatePriceAlertBody("AAPL", "alert-1", "device-9", 150.5, 1), PriceAlertMessages.buildUpdateBody(rising, "device-9"))
        // An alert without a price is not sent.
        assertNull(PriceAlertMessages.buildUpdateBody(alert(AlertCondition.GreaterThanOrEqual, null), "device-9"))
    }

    @Test
    fun alertRowShowsConditionStateAndNote() {
        val enabled = AlertItem(alert(AlertCondition.LessThanOrEqual, Money(BigDecimal("99.5")), notes = "  "), strings)
        // The row keeps the amount as given, 99.5, unlike the message's two-decimal 150.50.
        assertEquals("alert_lessThan 99.5", enabled.description)
        // An enabled alert gets no status line; only the disabled and triggered states below
        // produce one.
        assertFalse(enabled.hasStatus)
        // A note of blanks is kept but not shown.
        assertFalse(enabled.hasNote)
        val triggered = AlertItem(alert(AlertCondition.GreaterThanOrEqual, Money(1), AlertState.TriggeredAndDisabled, "sell"), strings)
        assertTrue(triggered.hasStatus)
        assertEquals("Inactive (Already triggered)", triggered.statusText)
        assertTrue(triggered.hasNote)
        assertEquals("Disabled", AlertItem(alert(AlertCondition.GreaterThanOrEqual, Money(1), AlertState.Disabled), strings).statusText)
    }
}
