package app.portfolio3

/** One row of quoteTags: the tags of a symbol. */
data class QuoteTag(
    val symbol: String,
    val tags: List<String>,
    val serverUid: String?,
    val serverLastUpdatedMs: Long,
)
