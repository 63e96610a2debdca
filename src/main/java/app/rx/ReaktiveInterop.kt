package app.rx

import com.badoo.reaktive.observable.subscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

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
        emitter.setCancellable { disposable.dispose() }
    }

fun <T : Any> toObservable(source: com.badoo.reaktive.observable.Observable<T>): Observable<T> = source.asObservable()
