package app.quotes

import app.portfolio.lots.MarketStatus
import app.portfolio4.QuoteFields

/** A quote priced by the user's own custom prices (an unlisted symbol), not by market data. */
val QuoteFields.isComp: Boolean get() = MarketStatus.isUnlisted(this)
