/*
 * Wraps an emitter so that values pass through only until the stream ends or is disposed, and at
 * most one terminal event reaches downstream. The upstream subscription is held in the serial
 * slot. On completion or error the guard detaches that subscription, disposes itself, signals
 * downstream and then disposes the detached subscription.
 */
package app.support

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

internal class GuardedEmitter(
    private val emitter: ObservableEmitter<Any?>,
) : SerialDisposable(), ObservableObserver<Any?> {

    override fun onNext(t: Any?) {
        if (!isDisposed) {
            emitter.onNext(t)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            // Detaching first keeps dispose() from touching it; the finally still releases it if
            // the emitter throws.
            val d = replace(null)
            try {
                dispose()
                emitter.onComplete()
            } finally {
                d?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            val d = replace(null)
            try {
                dispose()
                emitter.onError(e)
            } finally {
                d?.dispose()
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        set(d)
    }
}
