/*
 * Requests help content from the MSP service and unwraps it: an error in the wrapper is thrown so
 * the request fails, and otherwise the data is returned, possibly null.
 */
package app.portfolio

import app.data.chart.ChartResponseWrapper
import app.request.ApiRequest
import app.request.map
import co.calderen.shared.data.local.models.raw.HelpContentResponse

object HelpContentLoader {

    fun loadHelpContent(services: MarketSession): ApiRequest<HelpContentResponse?> {
        val request = services.repository.msp().helpContentRequest()
        return request.map(
            HelpContentMapper::unwrapHelpContent
        )
    }

    object HelpContentMapper {
        fun unwrapHelpContent(result: ChartResponseWrapper<HelpContentResponse>): HelpContentResponse? {
            // Throwing here fails the mapped request with the service's own error rather than
            // yielding null.
            result.error?.let { error ->
                throw error
            }
            return result.data as HelpContentResponse?
        }
    }
}
