/*
 * A hot Unit stream for change notifications.
 */
package app.subject

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject

/** A change signal of the data source: every emit reaches the current subscribers, who re-run their queries. */
class StateRelay(private val subject: PublishSubject<Unit> = PublishSubject()) : Observable<Unit> by subject {
    /**
     * PublishSubject keeps nothing, so a subscriber that joins after an emit does not see it.
     */
    fun emit(value: Unit) = subject.onNext(value)
}

fun createStateRelay(): StateRelay = StateRelay()
