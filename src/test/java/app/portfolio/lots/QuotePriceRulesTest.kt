/*
 * Checks the in-memory rules EmptyTransaction applies when new prices arrive, how symbols are
 * shown, and PriceTolerance. The RemoteConfig's only non-empty value is BAD_PRICE_TIMES_IN_MS, set
 * to "5000".
 */
package app.portfolio.lots

import app.di.FeatureFlag
import app.di.Money
import app.di.RemoteConfig
import app.portfolio4.EmptyTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules a quote refresh applies to prices, extended hours and the shown symbol. */
class QuotePriceRulesTest {
    private val config = object : RemoteConfig() {
        override fun refreshConfig() {}
        override fun getBoolean(flag: FeatureFlag) = false
        override fun getInt(flag: FeatureFlag) = 0
        override fun getLong(flag: FeatureFlag) = 0L
        override fun getString(flag: FeatureFlag) = if (flag == FeatureFlag.BAD_PRICE_TIMES_IN_MS) "5000" else ""
    }

    @Test
    fun aPriceReplacesTheStoredOneOnlyWhenNotOlderAndNotAKnownBadTime() {
        val quote = EmptyTransaction("", "ABC", false)
        assertTrue(quote.updatePrice(config, "USD", 2000L, 10.0, 1.0, 10.0))
        // Time 1000 is older than the stored 2000, so this price is rejected.
        assertFalse(quote.updatePrice(config, "EUR", 1000L, 11.0, 2.0, 20.0))
        // Time 5000 is newer, but it appears in the config's bad price times, so it is rejected as
        // well.
        assertFalse(quote.updatePrice(config, "EUR", 5000L, 12.0, 2.0, 20.0))
        // A blank currency does not overwrite the stored one: the currency stays USD while the
        // price and time take 13.0 and 3000.
        assertTrue(quote.updatePrice(config, " ", 3000L, 13.0, 4.0, 40.0))
        assertEquals(Money(13.0), quote.price)
        assertEquals(3000L, quote.priceTimeMs)
        assertEquals("USD", quote.currency)
    }

    @Test
    fun extendedHoursAreKeptOnlyWhenLaterThanTheRegularPrice() {
        val quote = EmptyTransaction("", "ABC", false)
        quote.updatePrice(config, "USD", 2000L, 100.0, null, null)
        assertTrue(quote.updateExtendedHours(config, null, null, 3000L, 101.5, null, null))
        // The extended change is the extended price minus the regular price: 101.5 − 100.0 = 1.5.
        assertEquals(Money(1.5), quote.extendedChange)
        assertTrue(quote.isAfterHoursActive())
        quote.updatePrice(config, "USD", 4000L, 102.0, null, null)
        // The extended time of 3500 is earlier than the new regular price time of 4000, so the
        // extended price is cleared.
        quote.updateExtendedHours(config, null, null, 3500L, 103.0, null, null)
        assertNull(quote.extendedPrice)
    }

    @Test
    fun cashAndUnlistedSymbolsShowWithoutTheirSuffixUnlessRelabelled() {
        // The part from "=" onwards is dropped for CASH and UNLISTED symbols, and a label, when
        // set, replaces the shown name.
        assertEquals("USD", formatName(EmptyTransaction("", "USD=CASH", false)))
        assertEquals("HOUSE", formatName(EmptyTransaction("", "HOUSE=UNLISTED", false)))
        assertEquals("Mine", formatName(EmptyTransaction("", "HOUSE=UNLISTED", false).apply { label = "Mine" }))
        // With a tolerance of 0.1 around 100, 109 counts as within and 111 as outside.
        assertTrue(PriceTolerance.isWithin(100.0, 109.0, 0.1))
        assertFalse(PriceTolerance.isWithin(100.0, 111.0, 0.1))
    }
}
