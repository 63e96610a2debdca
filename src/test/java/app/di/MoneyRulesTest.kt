/*
 * Pins Money's arithmetic, rounding, formatting and currency conversion rules. The helper m builds
 * amounts from decimal strings so their scale is exact, while the numeric constructors take whole
 * numbers or doubles. Formatting covers sign prefixes, zero text for null, commission digits,
 * abbreviations and currency templates from both a hand-made config and the bundled one;
 * conversion covers pence, exchange multipliers and the quotes that are never converted.
 */
package app.di

import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspCurrencyResponse
import co.calderen.shared.data.remote.response.MspYMExchangeResponse
import app.portfolio.MspConfigFactory
import app.portfolio4.EmptyTransaction
import app.quoteform.findCurrencyCode
import java.math.BigDecimal
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MoneyRulesTest {
    /**
     * BigDecimal from a string keeps the written scale, so "1.00" has scale 2, which a double
     * could not give.
     */
    private fun m(text: String) = Money(BigDecimal(text))

    @Test
    fun arithmeticKeepsItsRulesForZeroNullAndScale() {
        // 10 ÷ 3 at four decimals is 3.3333.
        assertEquals(m("3.3333"), Money(10).divide(Money(3), 4))
        // Division by zero returns the shared ZERO instance itself rather than throwing.
        assertSame(Money.ZERO, Money(10).divide(Money.ZERO, 2))
        val five = Money(5)
        // Null operands leave the receiver unchanged by default, the same instance;
        // TreatAsZeroIfNull makes multiply give zero instead.
        assertSame(five, five.add(null))
        assertSame(five, five.subtract(null))
        assertSame(five, five.multiply(null))
        assertEquals(Money.ZERO, five.multiply(null, NullHandling.TreatAsZeroIfNull))
        // Equality ignores scale: 1.0 equals 1.00, unlike BigDecimal.equals.
        assertEquals(m("1.0"), m("1.00"))
        // NaN becomes zero rather than an invalid amount.
        assertEquals(Money.ZERO, Money(Double.NaN))
        assertEquals(m("33.33"), Money(1).ratioAsPercent(Money(3), 4))
    }

    @Test
    fun roundingIsHalfUpAwayFromZero() {
        // Both signs round their magnitude up at the half, so -2.345 goes to -2.35, not -2.34.
        assertEquals("2.35", m("2.345").roundTo(2).toString())
        assertEquals("-2.35", m("-2.345").roundTo(2).toString())
    }

    @Test
    fun formattingFollowsPrecisionSignAndMagnitude() {
        // Two decimals pad 1234.5 to 1,234.50 with a grouping comma; the false first argument
        // leaves off the plus sign.
        assertEquals("1,234.50", m("1234.5").formatWithAffixes(false, scale = 2, isCommissionDigit = false, useScientificNotationForExtremeAmount = false))
        // With the sign flag a positive amount gets "+ " with a space, padded here to three
        // decimals.
        assertEquals("+ 5.000", Money(5).formatWithAffixes(true, scale = 3, isCommissionDigit = false, useScientificNotationForExtremeAmount = false))
        // The "$" prefix comes before the sign, which is written "- " with a space.
        assertEquals("$- 5.00", Money(-5).formatWithAffixes(false, "$", null, 2, null, false, false))
        // A null amount prints the zeroText it is given.
        assertEquals("-", (null as Money?).formatWithAffixes(false, scale = 2, zeroText = "-", isCommissionDigit = false, useScientificNotationForExtremeAmount = false))
        // Amounts that would round to zero get the digits that show them.
        assertEquals("0.000123", m("0.000123").formatWithAffixes(false, scale = 2, isCommissionDigit = true, useScientificNotationForExtremeAmount = false))
        // A price finer than the precision setting shows up to two more digits where they count.
        assertEquals("1.2346", m("1.23456").formatWithAffixes(false, scale = 2, isCommissionDigit = true, useScientificNotationForExtremeAmount = false))
        // 241.3 needs no extra digits, so commission digits still pad to the scale of three.
        assertEquals("241.300", m("241.3").formatWithAffixes(false, scale = 3, isCommissionDigit = true, useScientificNotationForExtremeAmount = false))
        // No decimals round half up too, also as the first format on a thread.
        var whole = ""
        // join waits for the thread, so whole is set before the assertion; half-even rounding
        // would give 2 here.
        thread { whole = m("2.5").formatWithAffixes(false, scale = 0, isCommissionDigit = false, useScientificNotationForExtremeAmount = false) }.join()
        assertEquals("3", whole)
        // formatPercent gives two decimals rounded half up, a "+ " prefix and a trailing %.
        assertEquals("+ 12.35%", m("12.345").formatPercent())
        // Abbreviation drops trailing zeros: 1,500,000 gives 1.5M and 2,000,000,000,000 gives 2T,
        // while 999 stays as it is.
        assertEquals("1.5M", Money(1_500_000).formatAbbreviated())
        assertEquals("2T", Money(2_000_000_000_000L).formatAbbreviated())
        assertEquals("999", Money(999).formatAbbreviated())
    }

    @Test
    fun currencyAmountsUseTheCurrencyTemplateOrTheCode() {
        // A hand-made config with a single GBP entry whose templates put £ before the {0}
        // placeholder.
        val config = MspConfigResponse(1, "USD", "CAD", currencies = mapOf("GBP" to MspCurrencyResponse("Pound", "£{0}", "£{0}")))
        assertEquals("+ £5.00", Money(5).formatCurrencyAmount(config, "GBP", 2, true, false, false))
        assertEquals("- £5.00", Money(-5).formatCurrencyAmount(config, "GBP", 2, true, false, false))
        // A code with no entry in the config is appended after the number; removePrefix drops the
        // sign so only the layout is compared.
        assertEquals("5.00 XYZ", Money(5).formatCurrencyAmount(config, "XYZ", 2, true, false, false).removePrefix("+ "))
        // "Default" as the code gives a bare number with no symbol or code.
        assertEquals("5.00", Money(5).formatCurrencyAmount(config, "Default", 2, false, false, false))
        // The bundled config: yen at no decimals, a dinar at three with no symbol, pence by their label.
        val bundled = MspConfigFactory.INSTANCE.buildConfig()
        // At zero decimals 1234.5 rounds half up to 1,235, with ¥ in front.
        assertEquals("¥1,235", m("1234.5").formatCurrencyAmount(bundled, "JPY", 0, false, false, false))
        assertEquals("1.235 BHD", m("1.2345").formatCurrencyAmount(bundled, "BHD", 3, false, false, false))
        // Pence stay whole units with a p suffix, and the sign comes before them.
        assertEquals("- 250p", Money(-250).formatCurrencyAmount(bundled, "GBp", 0, false, false, false))
        // A symbol without a currency of its own takes its exchange's: Oslo quotes are in kroner.
        assertEquals("NOK", findCurrencyCode(EmptyTransaction("", "EQNR.OL", false), bundled))
    }

    @Test
    fun quoteUnitsConvertToTheHoldingCurrencyByQuoteKind() {
        // The alias maps GBp to GBP, and the JO exchange entry carries m = 100.
        val config = MspConfigResponse(1, "USD", "CAD", aliases = mapOf("GBp" to "GBP"), ymExchanges = mapOf("JO" to MspYMExchangeResponse(m = 100)))
        fun quote(symbol: String, currency: String) = EmptyTransaction("", symbol, false).apply { this.currency = currency }
        // Pence to pounds and back, by the unit-currency map.
        assertEquals(m("2.5"), MoneyFormat.convertCurrency(Money(250), config, quote("VOD.L", "GBp")))
        assertEquals(Money(250), MoneyFormat.applyExchangeRate(m("2.5"), config, quote("VOD.L", "GBp"), true))
        // A unit currency outside the map is scaled by its exchange's factor.
        assertEquals(m("1.2"), MoneyFormat.claimedToBase(Money(120), config, quote("NPN.JO", "ZAc")))
        // Plain currencies, cash holdings and currency pairs stay as they are.
        assertEquals(Money(250), MoneyFormat.convertCurrency(Money(250), config, quote("AAPL", "USD")))
        // A symbol ending =CASH and a pair ending =X keep 250 although their currency is GBp.
        assertEquals(Money(250), MoneyFormat.convertCurrency(Money(250), config, quote("GBP=CASH", "GBp")))
        assertEquals(Money(250), MoneyFormat.convertCurrency(Money(250), config, quote("GBPUSD=X", "GBp")))
    }
}
