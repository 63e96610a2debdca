/*
 * Pushes quotes into a BehaviorSubject, skipping a quote whose symbol equals the last published
 * one unless publish is called directly.
 */
package app.portfolio.ui2

import app.portfolio4.Quote
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ChartSubjectTracker {
    private var lastTag: String? = null
    val subject = BehaviorSubject.create<Quote>()

    fun updateIfChanged(quote: Quote) {
        if (lastTag != null && quote.symbol == lastTag) return
        publish(quote)
    }

    fun publish(quote: Quote) {
        subject.onNext(quote)
        lastTag = quote.symbol
    }
}
