/*
 * Pages that subscribe to quoteSubject get the current quote at once, because a BehaviorSubject
 * replays its latest value, and then every later update.
 */
package details

import app.portfolio4.Quote
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The quote details screen as its tab pages see it: the quote it shows, as a subject that holds
 * the latest one, and a reload of that quote.
 */
interface QuoteDetailsContract {
    fun quoteSubject(): BehaviorSubject<Quote>

    fun refresh()
}
