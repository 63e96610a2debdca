/*
 * Reads and writes URL-keyed records through the source host's data store, doing nothing when the
 * host has no API. Reads go in chunks; writes insert or update inside one transaction.
 */
package app.records

import app.portfolio.MarketDataSource

fun fetchChunked(
    source: MarketDataSource,
    ids: Collection<String>,
): List<String?> {
    return if (!source.host.hasApi()) {
        emptyList()
    } else {
        ArrayList<String?>().apply {
            // Queries run in chunks of 999 IDs, so 2500 IDs take three queries (999, 999, 502),
            // with results appended in chunk order.
            ids.chunked(1000 - 1).forEach { chunk ->
                addAll(
                    source.host.dataStore.locale
                        .search(chunk)
                        .executeAsList().map { it.url },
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
    if (!source.host.hasApi()) return
    val queries = source.host.dataStore.locale
    val timestamp = com.soywiz.klock.DateTime.nowUnixLong()
    // Running the lookup and the write in one transaction makes each call either insert a new row
    // or update the existing one.
    source.host.dataStore.transaction {
        if (queries.select(id).executeAsOneOrNull() == null) {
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
