package app.portfolio.ui2

import app.portfolio4.Quote
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The quote screen (ViewActivity) as its tab fragments see it: the quote shown, which every tab
 * follows, and a refresh of it. The fragments name the subject in three ways.
 */
interface QuoteHost {
    fun quoteSubject(): BehaviorSubject<Quote>
    fun refresh()

    val quoteSubject: BehaviorSubject<Quote> get() = quoteSubject()
    fun quoteLiveData(): BehaviorSubject<Quote> = quoteSubject()
    fun observeQuotes(): BehaviorSubject<Quote> = quoteSubject()
}

/** The profile tab's host is the same screen. */
typealias ProfileHost = QuoteHost
