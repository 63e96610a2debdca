/*
 * Turns a SQLDelight query into an Observable of its rows. The listener is added before the first
 * read, so a change during that read still emits a fresh list, and disposal removes the listener
 * again.
 */
package rx

import com.squareup.sqldelight.Query
import io.reactivex.rxjava3.core.Observable

object ObservableAdapters {
    /** The rows of [query] at subscription and again after each change of its tables, until disposed. */
    @JvmStatic
    fun <T : Any> asObservable(query: Query<T>): Observable<List<T>> = Observable.create { emitter ->
        val listener = object : Query.Listener {
            override fun queryResultsChanged() {
                emitter.onNext(query.executeAsList())
            }
        }
        query.addListener(listener)
        emitter.setCancellable { query.removeListener(listener) }
        emitter.onNext(query.executeAsList())
    }
}
