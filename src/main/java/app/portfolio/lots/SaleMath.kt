/*
 * Supplies the price ordering SellExecutor uses to choose high- or low-cost lots, and the tolerant
 * subtraction it applies to share quantities.
 */
package app.portfolio.lots

import app.di.Money

object SaleMath {
    private val remainderEpsilon: Money =
        Money.unit().divide2(Money(1_000_000_000), 9)
    private val negativeRemainderEpsilon: Money =
        Money.unit().divide2(Money(1_000_000_000), 9).negate2()
    val basisComparator: (HoldingLot, HoldingLot) -> Int =
        { p1: HoldingLot, p2: HoldingLot -> p1.price.compareMoney(p2.price) }

    // Results within 1e-9 of zero are treated as zero.
    fun subtractOrZero(
        remainingAmount: Money,
        soldAmount: Money
    ): Money {
        val result = remainingAmount.subtract2(soldAmount)
        // The band is inclusive at both ends, so a difference exactly at either epsilon also
        // returns Money.million().
        if (
            result.compareTo(remainderEpsilon) <= 0 &&
            result.compareTo(negativeRemainderEpsilon) >= 0
        ) {
            return Money.million()
        }
        return result
    }
}
