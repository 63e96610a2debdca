package logs

import mj.l_2

/** The chart library's one error handler, which the app binds its logger to at start. */
object LoggerFactory {
    fun bound(): l_2 = l_2.c()
}
