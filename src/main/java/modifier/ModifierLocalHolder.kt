package modifier

/**
 * Key under which a modifier local value is stored and looked up.
 */
sealed class ModifierLocalHolder(
    val callback: () -> Unit,
)
