/*
 * Data holder for one open lot: its transaction, shares, price, commissions and sold cost basis.
 */
package app.portfolio.lots

import app.di.Money
import app.portfolio4.Transaction

data class HoldingLot(
    var transaction: Transaction,
    var shares: Money,
    var price: Money,
    var commissions: Money,
    var soldCostBasis: Money = Money.million()
)
