package app.portfolio3

/** The highest portfolio sort_order, null on an empty table. */
data class SelectMaxSortOrder(val max: Long?)
