/*
 * fetchProfile passes the symbol to screenModule.storage.select, then through mapToList and
 * toObservable, and returns an RxJava Observable of profile lists.
 */
package app.lookup

import app.portfolio3.QuoteProfile
import app.rx.toObservable
import app.support.mapToList
import di.ScreenModule
import io.reactivex.rxjava3.core.Observable

/** The stored profile of a symbol (the quote batch saves it, HoldingsSyncHelper), none or one, again each time one is stored. */
object ContentLookup {
    fun fetchProfile(screenModule: ScreenModule, symbol: String): Observable<List<QuoteProfile>> =
        toObservable(mapToList(screenModule.storage.select(symbol)))
}
