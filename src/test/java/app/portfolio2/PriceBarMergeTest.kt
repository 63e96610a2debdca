/*
 * Checks mergePriceBars, which combines the daily calculation rows of several members into one
 * series under a given uid. Each member's latest value is carried forward, and members that have
 * not yet started are skipped.
 */
package app.portfolio2

import app.di.Money
import app.portfolio3.CalcRow
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceBarMergeTest {
    /**
     * Each row has a value, an overall return of 1 and a cost basis equal to half the value.
     */
    private fun row(uid: String, day: Long, value: Double) =
        CalcRow(uid, day, null, uid, Money(value), Money(value), Money(1.0), Money(1.0), Money(value / 2), Money(value / 2))

    @Test
    fun eachDaySumsEveryMembersLatestRowAndSkipsMembersNotYetStarted() {
        val rows = mapOf(
            10L to listOf(row("a", 10, 100.0)),
            11L to listOf(row("a", 11, 110.0), row("b", 11, 50.0)),
            12L to listOf(row("b", 12, 60.0)),
        )
        val merged = mergePriceBars(rows, listOf("a", "b"), "quote", null)
        assertEquals(listOf(10L, 11L, 12L), merged.map { it.daysSinceEpoch })
        // day 12 carries a's value of day 11 forward
        assertEquals(listOf(100.0, 160.0, 170.0), merged.map { it.calcValue.toDouble() })
        // Overall returns add up across members: 1.0 on day 10, when b has not started yet, then
        // 2.0 on days 11 and 12.
        assertEquals(listOf(1.0, 2.0, 2.0), merged.map { it.calcOverallReturn.toDouble() })
        // Day 12 combines a's cost basis of 55 carried from day 11 with b's 30, which gives 85.
        assertEquals(85.0, merged.last().calcCostBasis.toDouble(), 1e-9)
        assertEquals("quote", merged.first().uid)
    }
}
