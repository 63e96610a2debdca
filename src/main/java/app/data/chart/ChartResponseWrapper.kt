/*
 * payload and message only reread data and error, so equality and copies go by the three
 * constructor values alone.
 */
package app.data.chart

/**
 * What a request to a server gives back: the decoded body, or the error that kept it from being
 * read, with the HTTP status code.
 */
data class ChartResponseWrapper<out T>(val error: Throwable?, val data: T?, val statusCode: Int) {
    /** The body, under the name that the batch fetchers read it by. */
    val payload: T? get() = data

    val message: String? get() = error?.message
}
