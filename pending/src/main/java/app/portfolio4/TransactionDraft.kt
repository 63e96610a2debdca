package app.portfolio4

import app.common.AppConstants
import app.di.CurrencyUtils
import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

// Create a blank transaction with all computed fields set to zero
class TransactionDraft(
    portfolioId: String,
    isCreate: Boolean = false
) : Transactions.TransactionBase(
    if (isCreate) CurrencyUtils.defaultCurrency() else "",
    portfolioId,
    Money.zero(),
    Money.zero(),
    TransactionType.BUY,
    AppConstants.noTags(),
    Money.zero(),
    false,

    null,
    null,

    AccountingType.FIFO,
    emptyList(),
    null,

    0,
    null,

    null,

    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),

    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),

    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),

    0,
    0,

    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),
    Money.zero(),

    null,
    null,
    null,
    Money.zero(),
    Money.zero()
)
