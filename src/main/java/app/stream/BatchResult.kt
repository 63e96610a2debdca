package app.stream

import app.sync.quote.BatchedFetcher
import com.badoo.reaktive.observable.Observable

/** The answers of a batched refresh as they arrive: each fetcher with the value its applyResults takes. */
typealias BatchResult = Observable<Pair<BatchedFetcher<Any?>, Any?>>
