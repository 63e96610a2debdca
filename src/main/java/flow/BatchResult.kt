package flow

import com.badoo.reaktive.observable.Observable

/** A query's result stream (portfolio2.PortfolioQueries): the result now and again after each change. */
typealias BatchResult = Observable<*>
