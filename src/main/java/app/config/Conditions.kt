package app.config

/**
 * Kotlin entry points of [ConditionalKt.invokeIf]: the block runs only when the condition holds,
 * otherwise the result is null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> invokeIf(condition: Boolean, block: () -> T): T? = ConditionalKt.invokeIf(condition, block) as T?

@JvmName("invokeIfTrue")
fun <T> Boolean.invokeIf(block: () -> T): T? = invokeIf(this, block)
