/*
 * Top-level wrapper for a quote reply; quoteResponse is null when absent.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class YMQueryQuoteResponse(
	val quoteResponse: YMQuoteResponseResponse? = null
)
