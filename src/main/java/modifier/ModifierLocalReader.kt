package modifier

/**
 * Values may be null, so containsLocal is the way to tell a stored null from an absent local.
 */
sealed class ModifierLocalReader {
    /**
     * Returns the value stored for [local].
     */
    abstract fun readLocal(local: ModifierLocalHolder): Any?

    /**
     * Returns true if a value for [local] is stored.
     */
    abstract fun containsLocal(local: ModifierLocalHolder): Boolean
}
