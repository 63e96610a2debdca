/*
 * Models an outcome as either a Success holding a value or Empty.
 */
package app.config

sealed class Result<out T : Any?> {
    class Success<out T : Any?>(val value: T) : Result<T>()

    object Empty : Result<Nothing>()
}
