/*
 * Holds one fetcher per quote source, built from the shared config, client and logger. The
 * properties and functions only expose these two objects under other types and names, so all
 * callers share them.
 */
package app.sync.quote

import app.di.RemoteConfig
import app.logging.AppLogger
import app.network.NetworkClient

/** The quote sources of the app: its own server's batch fetcher and the YM source, each made once. */
class QuoteBackends(config: RemoteConfig, client: NetworkClient, logger: AppLogger) {
    private val msp = MspBatchFetcher(config, client, logger)

    val yahooProvider = YahooQuoteProvider(config, client, logger)

    val mspSource: BatchedFetcher<Any?> get() = msp

    val ymSource: BatchedFetcher<Any?> get() = yahooProvider

    fun msp(): MspBatchFetcher = msp

    /** The same sources under the names that the search and help callers give them. */
    val batchFetcher: MspBatchFetcher get() = msp

    fun yahoo(): YahooQuoteProvider = yahooProvider
}
