/*
 * Sync response reusing the request-side portfolio, quote and transaction types.
 */
package co.calderen.shared.data.remote.response

import co.calderen.shared.data.remote.request.MSPSyncPortfolio
import co.calderen.shared.data.remote.request.MSPSyncQuote
import co.calderen.shared.data.remote.request.MSPSyncTransaction
import kotlinx.serialization.Serializable

/**
 * All three lists lack defaults, so decoding fails when any key is missing.
 */
@Serializable
data class MSPSyncResponse(
    val portfolios: List<MSPSyncPortfolio>,
    val quotes: List<MSPSyncQuote>,
    val transactions: List<MSPSyncTransaction>
)
