package app.lookup

import app.portfolio3.QuoteProfile
import di.ScreenModule

/** The stored profile of a symbol (the quote batch saves it, HoldingsSyncHelper), or null when none is stored. */
object ContentLookup {
    fun fetchProfile(screenModule: ScreenModule, symbol: String): QuoteProfile? =
        screenModule.storage.select(symbol).executeAsOneOrNull()
}
