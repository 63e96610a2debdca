/*
 * Merges the batch requests and emits each answer as its fetcher paired with that batch's data, in
 * arrival order.
 */
package app.request

import app.data.chart.ChartResponseWrapper
import app.stream.BatchResult
import app.sync.quote.BatchedFetcher
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.single.asObservable

/** Runs the batch requests together; an empty list completes at once without a call. */
object ResultCombiner {
    @Suppress("UNCHECKED_CAST")
    fun combine(requests: List<ApiRequest<*>>): BatchResult = requests.map { it.asObservable() }.merge().map { answer ->
        val (fetcher, batch) = answer.data as Pair<BatchedFetcher<Any?>, ChartResponseWrapper<*>>
        // Only the inner wrapper's data, possibly null, is passed on; its error and status code
        // are not.
        fetcher to batch.data
    }
}
