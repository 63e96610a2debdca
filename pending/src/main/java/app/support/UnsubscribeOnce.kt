package app.support

import ck.b_2
import app.msp.disposable.c_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * compareAndSet makes dispose idempotent: the listener is removed at most once even under
 * concurrent calls.
 */
internal class UnsubscribeOnce(
    private val query: b_2<Any?>,
    private val listener: b_2.a_2,
) : AtomicBoolean(), c_2 {
    override fun dispose() {
        if (compareAndSet(false, true)) {
            query.h(listener)
        }
    }

    override fun isDisposed(): Boolean = get()
}
