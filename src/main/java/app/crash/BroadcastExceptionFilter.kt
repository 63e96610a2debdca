/*
 * Wraps an existing handler and decides, for each uncaught throwable, whether to forward it.
 */
package app.crash

/**
 * Swallows CannotDeliverBroadcastException crashes; every other exception goes to the default handler.
 */
class BroadcastExceptionFilter(
    private val defaultHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    /**
     * Compares only the simple class name, so a same-named class from any package also matches.
     */
    private fun isIgnored(throwable: Throwable): Boolean =
        throwable::class.simpleName == "CannotDeliverBroadcastException"

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val shouldIgnore = isIgnored(throwable)

        if (!shouldIgnore) {
            defaultHandler.uncaughtException(thread, throwable)
        }
    }
}
