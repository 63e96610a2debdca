/*
 * Bridges SQLDelight queries to Reaktive streams. createObservable emits a signal when subscribed
 * and each time the query's listener fires. mapToList and mapToOneOrNull then rerun the query on
 * every signal through singleFromFunction, so subscribers receive fresh results after each change.
 * The listener is removed through an UnsubscribeOnce held by a GuardedEmitter when the
 * subscription is disposed. The observeOn helpers move delivery to
 * CurrencyUtils.defaultScheduler().
 */
package app.support

import com.badoo.reaktive.utils.handleReaktiveError
import app.di.CurrencyUtils
import com.squareup.sqldelight.Query
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMapSingle
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleFromFunction

fun <T : Any> executeAsListSingle(query: Query<T>): Single<List<T>> =
    singleFromFunction(query::executeAsList)

// Emits Unit once on subscription and again every time the query reports a change.
fun createObservable(query: Query<*>): Observable<Any?> =
    observable { emitter ->
        run {
            val guarded = GuardedEmitter(emitter)
            // Disposing downstream therefore disposes the guard, which in turn disposes the
            // UnsubscribeOnce set into it below.
            emitter.setDisposable(guarded)
            try {
                val listener = object : Query.Listener {
                    override fun queryResultsChanged() {
                        guarded.onNext(Unit)
                    }
                }
                query.addListener(listener)
                // This first signal makes subscribers run the query once before any change is
                // reported.
                guarded.onNext(Unit)
                // The listener is registered before this point, so the UnsubscribeOnce handed over
                // here always has a listener to remove.
                guarded.onSubscribe(
                    UnsubscribeOnce(query, listener),
                )
            } catch (t: Throwable) {
                // A failure while adding the listener or emitting goes through Reaktive's error
                // handling to the guard's onError, which ends the stream once.
                handleReaktiveError(t, ErrorForwarder(guarded))
            }
        }
    }

fun <T : Any> mapToList(query: Query<T>): Observable<List<T>> =
    createObservable(query).flatMapSingle { executeAsListSingle(query) }

fun <T : Any> mapToOneOrNull(query: Query<T>): Observable<T?> =
    createObservable(query).flatMapSingle { executeAsOneOrNullSingle(query) }

fun <T> Observable<T>.observeOnMain(): Observable<T> {
    val scheduler = CurrencyUtils.defaultScheduler()
    val observed = observeOn(scheduler)
    return observed
}

fun <T> Single<T>.observeOnMainSingle(): Single<T> {
    val scheduler = CurrencyUtils.defaultScheduler()
    val observed = observeOn(scheduler)
    return observed
}

fun <T : Any> executeAsOneOrNullSingle(query: Query<T>): Single<T?> =
    singleFromFunction(query::executeAsOneOrNull)

/** Adds [disposable] to [composite], so that disposing the composite ends it. */
fun addTo(disposable: com.badoo.reaktive.disposable.Disposable, composite: com.badoo.reaktive.disposable.CompositeDisposable) {
    composite.add(disposable)
}
