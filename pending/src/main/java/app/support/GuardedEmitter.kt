package app.support

import app.msp.disposable.c_2
import app.msp.disposable.e_2
import s9.s_2
import s9.u_2

/**
 * Forwards to the emitter only while not disposed; completion and error each dispose first, so at
 * most one terminal event is delivered.
 */
internal class GuardedEmitter(
    private val emitter: u_2<Any?>,
) : e_2(), s_2<Any?> {

    override fun c(t: Any?) {
        if (!isDisposed()) {
            emitter.c(t)
        }
    }

    override fun a() {
        if (!isDisposed()) {
            // The held disposable is detached before disposing, then disposed in finally so it is
            // released even if the emitter throws.
            val d = m(null)
            try {
                dispose()
                emitter.a()
            } finally {
                d?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed()) {
            val d = m(null)
            try {
                dispose()
                emitter.onError(e)
            } finally {
                d?.dispose()
            }
        }
    }

    override fun e(d: c_2) {
        n(d)
    }
}
