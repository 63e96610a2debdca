package app.request

import app.data.chart.ChartResponseWrapper
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.onErrorReturn
import com.badoo.reaktive.single.onErrorReturn as onErrorReturnSingle
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.map as mapSingle

/** A request to a server: it answers once, with the response wrapped. */
typealias ApiRequest<T> = Single<ChartResponseWrapper<T>>

/** Turns the response into another value; its error and status code stay. */
fun <T, R> ApiRequest<T>.map(transform: (ChartResponseWrapper<T>) -> R): ApiRequest<R> =
    mapSingle { ChartResponseWrapper(it.error, transform(it), it.statusCode) }

/** A request that fails, or answers no value, gives [default]. */
fun <T> ApiRequest<T>.orDefault(default: T): ApiRequest<T> =
    onErrorReturn { ChartResponseWrapper(it, null, 0) }.mapSingle { it.copy(data = it.data ?: default) }

/** A value that is already at hand, answered as a request that made no call. */
fun <T> T.toReturnable(): ApiRequest<T> = singleOf(ChartResponseWrapper(null, this, 0))

/** A request that fails answers the value that [handler] makes of its error. */
fun <T> ApiRequest<T>.onErrorReturn(handler: (Throwable) -> T): ApiRequest<T> =
    onErrorReturnSingle { ChartResponseWrapper(it, handler(it), 0) }
