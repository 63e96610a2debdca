/*
 * Checks a holding's figures by running CurrencyResolver.buildTransactions and then buildCalcRow
 * on an EmptyTransaction quote and a few drafted transactions, with the results read from the
 * quote's calc properties. A map-backed AppPreferences lets the tests switch the daily-change and
 * holdings-price settings. The tests cover a part sale, lot choice by accounting type for sales
 * and covers, the daily change under each setting, annualized returns through ReturnHelpers, and
 * clearing the book value.
 */
package app.quoteform

import app.di.FeatureFlag
import app.di.Money
import app.di.RemoteConfig
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.PriceMode
import app.portfolio2.QuotePriceSource
import app.portfolio4.EmptyTransaction
import app.portfolio4.TransactionDraft
import app.portfolio4.toCalcContainer
import app.portfolio6.AccountingType
import app.portfolio6.ReturnHelpers
import app.portfolio6.TransactionType
import co.calderen.shared.data.remote.response.MspConfigResponse
import com.soywiz.klock.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** A holding's figures as the quote list recalculates them from its transactions (HoldingListActions.syncItems). */
class HoldingCalculationTest {
    /**
     * Stores every setting in a map and falls back to the flag's defaultValue. A stored value of
     * the wrong type reads as false or 0, and setStringPair stores nothing.
     */
    private val prefs = object : AppPreferences() {
        val values = HashMap<DebugFlag, Any>()
        private fun v(flag: DebugFlag): Any = values[flag] ?: flag.defaultValue
        override fun setBoolean(flag: DebugFlag, value: Boolean) { values[flag] = value }
        override fun setStringWithFlag(flag: DebugFlag, value: String, enabled: Boolean) { values[flag] = value }
        override fun setFloat(flag: DebugFlag, value: Float) { values[flag] = value }
        override fun setInt(flag: DebugFlag, value: Int) { values[flag] = value }
        override fun setCount(flag: DebugFlag, value: Int) { values[flag] = value }
        override fun setLong(flag: DebugFlag, value: Long) { values[flag] = value }
        override fun setString(flag: DebugFlag, value: String) { values[flag] = value }
        override fun setStringPair(flag: DebugFlag, key: String, value: String?) {}
        override fun isFlagSet(flag: DebugFlag): Boolean = v(flag) as? Boolean ?: false
        override fun matchesValue(flag: DebugFlag, value: String): Boolean = v(flag).toString() == value
        override fun getFloatValue(flag: DebugFlag): Float = (v(flag) as? Number)?.toFloat() ?: 0f
        override fun getIntValue(flag: DebugFlag): Int = (v(flag) as? Number)?.toInt() ?: 0
        override fun getCount(flag: DebugFlag): Int = (v(flag) as? Number)?.toInt() ?: 0
        override fun getLongValue(flag: DebugFlag): Long = (v(flag) as? Number)?.toLong() ?: 0L
        override fun getString2(flag: DebugFlag): String = v(flag).toString()
        // Unlike getString2, this ignores defaultValue and uses only stored values, then the given
        // default, then an empty string.
        override fun getStringOrDefault(flag: DebugFlag, default: String?): String = values[flag]?.toString() ?: default ?: ""
    }

    /**
     * Each draft is named "t" plus its timestamp, so a Specific Lots sale can name a lot; the
     * timestamp defaults to the day count times 86,400,000 ms.
     */
    private fun transaction(quoteUid: String, type: TransactionType, shares: Double, price: Double, day: Long, ms: Long = day * 86_400_000L) =
        TransactionDraft(quoteUid, false).apply {
            this.type = type
            valueBase = Money(shares)
            costBasisBase = Money(price)
            timestamp = ms
            name = "t$ms"
        }

    /**
     * Feeds the expanded transactions from buildTransactions into buildCalcRow and returns those
     * expanded transactions, which the annualized test passes on to ReturnHelpers.
     */
    private fun calculate(quote: EmptyTransaction, vararg transactions: TransactionDraft) = MspConfigResponse(1, "USD", "USD").let { config ->
        CurrencyResolver.buildTransactions(quote, config, prefs, transactions.toList(), false, Money.unknown()).also {
            CurrencyResolver.buildCalcRow(quote, config, prefs, it, Money.unknown(), false)
        }
    }

    @Test
    fun aPartSaleLeavesTheRestValuedAtTheLastPriceAndRealizesTheGainOnTheSoldLot() {
        val config = MspConfigResponse(1, "USD", "USD")
        val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); dailyChange = Money(1.0); currency = "USD" }
        val transactions = listOf(
            transaction(quote.uid, TransactionType.BUY, 10.0, 5.0, 1000),
            transaction(quote.uid, TransactionType.SELL, 4.0, 8.0, 1001),
        )
        // With no home currency chosen no conversion applies (the rate is the unknown one).
        val expanded = CurrencyResolver.buildTransactions(quote, config, prefs, transactions, false, Money.unknown())
        val row = CurrencyResolver.buildCalcRow(quote, config, prefs, expanded, Money.unknown(), false)!!

        // Traces the part sale: 10 − 4 = 6 shares are worth 6 × 7 = 42 against a basis of 6 × 5 =
        // 30. The sold lot gives 32 − 20 = 12 realized, which is 60% of 20. The unrealized change
        // is 12, which is 40% of 30. The overall return is 24, which is 48% of the 50 paid, and
        // the day change is 6 × 1.
        assertEquals(Money(6.0), quote.calcSharesOwned)
        assertEquals(Money(42.0), quote.calcValue)
        assertEquals(Money(30.0), quote.calcCostBasis)
        assertEquals(Money(5.0), quote.calcCostPerShare)
        assertEquals(Money(32.0), quote.calcSoldValue)
        assertEquals(Money(20.0), quote.calcSoldCostBasis)
        assertEquals(Money(12.0), quote.calcRealizedReturn)
        assertEquals(Money(60.0), quote.calcRealizedReturnPercent)
        assertEquals(Money(12.0), quote.calcTotalChange)
        assertEquals(Money(40.0), quote.calcTotalChangePercent)
        assertEquals(Money(24.0), quote.calcOverallReturn)
        assertEquals(Money(48.0), quote.calcOverallReturnPercent)
        assertEquals(Money(6.0), quote.calcDailyChange)
        assertEquals(2L, quote.calcNumTransactions)
        assertEquals(Money(42.0), row.calcValue)
        assertEquals(Money(30.0), row.calcCostBasis)
        assertEquals(Money(24.0), row.calcOverallReturn)
    }

    @Test
    fun theSaleTakesTheLotThatItsAccountingTypeNames() {
        // 10 @ 5 then 10 @ 8, 10 sold @ 9: realized gain and the cost basis left by each rule.
        for ((method, realized, basis) in listOf(
            Triple(AccountingType.LIFO, 10.0, 50.0),
            Triple(AccountingType.HighCost, 10.0, 50.0),
            Triple(AccountingType.LowCost, 40.0, 80.0),
            Triple(AccountingType.WeightedAverage, 25.0, 65.0),
        )) {
            val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); currency = "USD" }
            val transactions = listOf(
                transaction(quote.uid, TransactionType.BUY, 10.0, 5.0, 1000),
                transaction(quote.uid, TransactionType.BUY, 10.0, 8.0, 1001),
                transaction(quote.uid, TransactionType.SELL, 10.0, 9.0, 1002).apply { accountingType = method },
            )
            val config = MspConfigResponse(1, "USD", "USD")
            val expanded = CurrencyResolver.buildTransactions(quote, config, prefs, transactions, false, Money.unknown())
            CurrencyResolver.buildCalcRow(quote, config, prefs, expanded, Money.unknown(), false)

            // Traces the sale under each rule: LIFO and HighCost sell the @8 lot for 10 × 1
            // realized and leave 50; LowCost sells the @5 lot for 40 and leaves 80; the average
            // 6.5 gives 25 and leaves 65. The 10 shares left are worth 70.
            assertEquals(method.name, Money(10.0), quote.calcSharesOwned)
            assertEquals(method.name, Money(realized), quote.calcRealizedReturn)
            assertEquals(method.name, Money(basis), quote.calcCostBasis)
            assertEquals(method.name, Money(70.0 - basis), quote.calcTotalChange)
        }
    }

    @Test
    fun aSpecificLotsSaleTakesTheNamedLotAndWarnsWhenNoneIsLeft() {
        val missing = "Could not find enough shares to sell using Specific Lots execution method"
        // The first lot name matches the @8 buy at day 1001, giving 10 × (9 − 8) = 10 and no
        // warning. The name "gone" matches nothing, so nothing is realized and calcInvalidMessage
        // carries the message.
        for ((lot, realized, warning) in listOf(Triple("t${1001 * 86_400_000L}", 10.0, null), Triple("gone", 0.0, missing))) {
            val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); currency = "USD" }
            val sale = transaction(quote.uid, TransactionType.SELL, 10.0, 9.0, 1002).apply { accountingType = AccountingType.SpecificLots; lots = listOf(lot) }
            calculate(quote, transaction(quote.uid, TransactionType.BUY, 10.0, 5.0, 1000), transaction(quote.uid, TransactionType.BUY, 10.0, 8.0, 1001), sale)
            assertEquals(lot, Money(realized), quote.calcRealizedReturn)
            assertEquals(lot, warning, quote.calcInvalidMessage)
        }
    }

    @Test
    fun aCoverTakesTheShortLotThatItsAccountingTypeNames() {
        // Shorted 10 @ 5 then 10 @ 8, 10 covered @ 4: a short's cost basis is negative like its value.
        for ((method, realized, basis) in listOf(
            Triple(AccountingType.FIFO, 10.0, -80.0),
            Triple(AccountingType.LIFO, 40.0, -50.0),
            Triple(AccountingType.WeightedAverage, 25.0, -65.0),
        )) {
            val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); currency = "USD" }
            val transactions = listOf(
                transaction(quote.uid, TransactionType.SELL_SHORT, 10.0, 5.0, 1000),
                transaction(quote.uid, TransactionType.SELL_SHORT, 10.0, 8.0, 1001),
                transaction(quote.uid, TransactionType.BUY_TO_COVER, 10.0, 4.0, 1002).apply { accountingType = method },
            )
            val config = MspConfigResponse(1, "USD", "USD")
            val expanded = CurrencyResolver.buildTransactions(quote, config, prefs, transactions, false, Money.unknown())
            CurrencyResolver.buildCalcRow(quote, config, prefs, expanded, Money.unknown(), false)

            // Traces the cover: FIFO covers the @5 short for 10 × (5 − 4) = 10 and leaves −80;
            // LIFO covers @8 for 40 and leaves −50; the average gives 25 and leaves −65. The −10 ×
            // 7 value gives −70 − basis.
            assertEquals(method.name, Money(-70.0), quote.calcValue)
            assertEquals(method.name, Money(realized), quote.calcRealizedReturn)
            assertEquals(method.name, Money(basis), quote.calcCostBasis)
            assertEquals(method.name, Money(-70.0 - basis), quote.calcTotalChange)
            // Under every method the second expanded transaction reports 8, its own short price.
            assertEquals("the second lot keeps its price", Money(8.0), expanded[1].unrealizedGain)
        }
    }

    @Test
    fun theDayChangeFollowsTheDailyChangeSetting() {
        // 10 held for ten days and 2 bought just now at 6.5; the quote rose 1 to 7, priced two days
        // ago or now. A lot bought today changes by its own gain (1, not 2); "Today" drops a stale change.
        val now = DateTime.nowUnixLong()
        for ((mode, priced, change) in listOf(
            Triple(PriceMode.LastKnown, now - 2 * 86_400_000L, 11.0),
            Triple(PriceMode.Today, now - 2 * 86_400_000L, 0.0),
            Triple(PriceMode.Today, now, 11.0),
        )) {
            // The lot held ten days changes by 10 × 1 and the lot bought now at 6.5 by 2 × (7 −
            // 6.5), giving 11. Today with a two-day-old price gives 0.
            prefs.values[DebugFlag.DailyChangeColumnType] = mode.settingsValue
            val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); dailyChange = Money(1.0); currency = "USD"; priceTimeMs = priced }
            calculate(quote, transaction(quote.uid, TransactionType.BUY, 10.0, 5.0, 0, now - 864_000_000L),
                transaction(quote.uid, TransactionType.BUY, 2.0, 6.5, 0, now))
            assertEquals(mode.name, Money(change), quote.calcDailyChange)
        }
        // Valued at the bid, a holding changes by the bid's move from the previous close.
        prefs.values[DebugFlag.CalcHoldingsBasedOn] = QuotePriceSource.Bid.settingsValue
        // The daily-change setting is still Today from the loop. Valued at the bid: 10 × 7.2 = 72,
        // and the change is 10 × (7.2 − 6.0) = 12.
        val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(7.0); bid = Money(7.2); previousClosePrice = Money(6.0); dailyChange = Money(1.0); currency = "USD" }
        calculate(quote, transaction(quote.uid, TransactionType.BUY, 10.0, 5.0, 1000))
        assertEquals(listOf(Money(72.0), Money(12.0)), listOf(quote.calcValue, quote.calcDailyChange))
    }

    @Test
    fun annualizedReturnsCompoundTheRateOfTheCashFlows() {
        // 10 bought at 100 two years ago, 5 sold at 110 a year ago and 5 left at 121: 10% a year.
        val config = object : RemoteConfig() {
            override fun refreshConfig() {}
            override fun getBoolean(flag: FeatureFlag) = false
            override fun getInt(flag: FeatureFlag) = 0
            override fun getLong(flag: FeatureFlag) = 0L
            override fun getString(flag: FeatureFlag) = ""
        }
        // Cash flows of −1000, +550 a year later and +605 now balance at 10%, because 550 / 1.1 +
        // 605 / 1.21 = 1000.
        val today = DateTime.nowUnixLong() / 86_400_000L
        val quote = EmptyTransaction("p1", "ABC", false).apply { price = Money(121.0); currency = "USD" }
        val transactions = calculate(quote, transaction(quote.uid, TransactionType.BUY, 10.0, 100.0, today - 730),
            transaction(quote.uid, TransactionType.SELL, 5.0, 110.0, today - 365))
        val returns = ReturnHelpers.calculateFromList(transactions, config, prefs, quote.calcValue, Money(20))!!
        assertEquals(10.0, returns.annualized!!.toDouble(), 1e-4)
        assertEquals((Math.pow(1.1, 731 / 365.0) - 1) * 100, returns.unannualized!!.toDouble(), 1e-4)
        // The two-year figure is (1.1² − 1) × 100 = 21, and the ten-year figure is (1.1¹⁰ − 1) ×
        // 100 ≈ 159.3742.
        assertEquals(21.0, returns.unannualized2Y!!.toDouble(), 1e-4)
        assertEquals(159.3742, returns.unannualized10Y!!.toDouble(), 1e-4)
    }

    @Test
    fun aBookValueClearedWithNullLeavesTheSellCommissionsAtZero() {
        // setBookValue(null) overwrites the earlier 5 with Money.ZERO rather than leaving it in
        // place.
        val totals = EmptyTransaction("p1", "ABC", false).toCalcContainer()
        totals.setBookValue(Money(5))
        totals.setBookValue(null)
        assertEquals(Money.ZERO, totals.calcSellCommissions)
    }
}
