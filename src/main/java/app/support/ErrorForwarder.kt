/*
 * Turns a GuardedEmitter into an error callback that forwards each throwable to onError.
 */
package app.support

internal class ErrorForwarder(
    private val receiver: GuardedEmitter,
): (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        receiver.onError(error)
    }
}
