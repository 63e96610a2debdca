package app.records

import app.portfolio.MarketDataSource

fun fetchChunked(
    source: MarketDataSource,
    ids: Collection<String>,
): List<String?> {
    // Yields an empty list rather than querying when the host is not ready.
    return if (!source.host.isReady()) {
        emptyList()
    } else {
        ArrayList<String?>().apply {
            // Ids are queried in batches of at most 999, keeping each statement's parameter count
            // below 1000.
            ids.chunked(1000 - 1).forEach { chunk ->
                addAll(
                    source.host.database().recordQueries()
                        .selectByIds(chunk)
                        .c(),
                )
            }
        }
    }
}

fun upsert(
    source: MarketDataSource,
    id: String,
    config: String,
) {
    if (!source.host.isReady()) return
    val queries = source.host.database().recordQueries()
    val timestamp = yj.d_2.D.r()
    // Lookup and write share one transaction so the insert-or-update choice holds for that write.
    queries.transaction {
        if (queries.selectById(id).e() == null) {
            queries.insert(id, config, timestamp)
        } else {
            queries.update(
                config,
                timestamp,
                id,
            )
        }
    }
}
