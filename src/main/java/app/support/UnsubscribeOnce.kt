/*
 * A disposable that removes a query listener a single time; the atomic compare-and-set makes
 * repeated or concurrent dispose calls detach it only once.
 */
package app.support

import com.badoo.reaktive.disposable.Disposable
import com.squareup.sqldelight.Query
import java.util.concurrent.atomic.AtomicBoolean

internal class UnsubscribeOnce(
    private val query: Query<*>,
    private val listener: Query.Listener,
) : AtomicBoolean(), Disposable {
    override fun dispose() {
        if (compareAndSet(false, true)) {
            query.removeListener(listener)
        }
    }

    override val isDisposed: Boolean get() = get()
}
