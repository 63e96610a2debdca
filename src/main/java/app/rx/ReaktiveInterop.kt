/*
 * Converts Reaktive observables and singles to RxJava 3 and combines Reaktive singles. The
 * converters subscribe to the Reaktive source only when the RxJava 3 stream is subscribed, forward
 * each signal to the emitter, and register the Reaktive disposable with setCancellable. T is
 * bounded by Any because RxJava 3 rejects null values. zipAll and awaitUnit stay within Reaktive.
 */
package app.rx

import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.subscribe
import com.badoo.reaktive.single.zip
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * A Reaktive observable as an RxJava 3 observable, for the screens that subscribe with RxJava 3;
 * disposing the RxJava 3 subscription disposes the Reaktive one.
 */
fun <T : Any> com.badoo.reaktive.observable.Observable<T>.asObservable(): Observable<T> =
    Observable.create { emitter: ObservableEmitter<T> ->
        val disposable = subscribe(
            onError = { error: Throwable -> emitter.onError(error) },
            onComplete = { emitter.onComplete() },
            onNext = { value: T -> emitter.onNext(value) },
        )
        // RxJava 3 runs the cancellable on dispose and after a terminal event, so the Reaktive
        // subscription is released either way; each RxJava subscriber gets its own Reaktive
        // subscription.
        emitter.setCancellable { disposable.dispose() }
    }

/**
 * The same conversion as a plain function, for callers that do not use extension syntax.
 */
fun <T : Any> toObservable(source: com.badoo.reaktive.observable.Observable<T>): Observable<T> = source.asObservable()

/** All the Reaktive singles at once: one list of their values, or the first error. */
fun <T> zipAll(sources: List<com.badoo.reaktive.single.Single<T>>): com.badoo.reaktive.single.Single<List<T>> =
    sources.zip { values: List<T> -> values }

/** Waits for the single and drops its value. */
fun awaitUnit(source: com.badoo.reaktive.single.Single<*>): com.badoo.reaktive.single.Single<Unit> = source.map { }

/** A Reaktive single as an RxJava 3 single; disposing the RxJava 3 subscription disposes the Reaktive one. */
fun <T : Any> asSingle(source: com.badoo.reaktive.single.Single<T>): Single<T> =
    Single.create { emitter: SingleEmitter<T> ->
        val disposable = source.subscribe(
            onError = { error: Throwable -> emitter.onError(error) },
            onSuccess = { value: T -> emitter.onSuccess(value) },
        )
        emitter.setCancellable { disposable.dispose() }
    }
