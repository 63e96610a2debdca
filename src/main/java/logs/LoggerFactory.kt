/*
 * bound() returns whatever ChartErrorHandler.c() gives on each call and keeps no state of its own.
 */
package logs

import mj.ChartErrorHandler

/** The chart library's one error handler, which the app binds its logger to at start. */
object LoggerFactory {
    fun bound(): ChartErrorHandler = ChartErrorHandler.c()
}
