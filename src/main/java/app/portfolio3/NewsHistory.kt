package app.portfolio3

/** One row of newsHistory: a news url that was opened, and when. */
data class NewsHistory(
    val url: String,
    val title: String,
    val updatedAtMs: Long,
)
