package app.portfolio4

import com.soywiz.klock.DateTime
import app.di.CurrencyUtils
import app.di.Money
import app.portfolio6.AccountingType
import app.portfolio6.TransactionType

// Create a blank transaction with all computed fields set to zero
class TransactionDraft(
    portfolioId: String,
    isCreate: Boolean = false
) : Transaction.OrderRecordImpl(
    if (isCreate) CurrencyUtils.generateId() else "",
    portfolioId,
    Money.zero(),
    Money.zero(),
    TransactionType.BUY,
    DateTime.nowUnixLong(),
    Money.zero(),
    false,

    null,
    "",

    AccountingType.FIFO,
    emptyList(),
    "",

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
