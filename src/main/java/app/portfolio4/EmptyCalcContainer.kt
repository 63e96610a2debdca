package app.portfolio4

import app.di.CurrencyUtils
import app.di.Money
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer

/**
 * A new portfolio with no settings and zero calc values: with newUid it gets a fresh uid at once
 * (the CSV import keys its portfolios by it), else a blank one that saving replaces.
 */
class EmptyCalcContainer @JvmOverloads constructor(newUid: Boolean = false) : PortfolioCalcContainer.Impl(
    if (newUid) CurrencyUtils.generateId() else "", 0L, "", null, false, false, false, false, false, null, 0L,
    null, null, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, 0L, 0L, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, Money.ZERO, null, null, null, Money.ZERO, Money.ZERO,
)
