package app.portfolio

import app.data.chart.ChartResponseWrapper
import app.network.ApiRequest
import app.network.RequestMapper
import co.calderen.shared.data.local.models.raw.HelpContentResponse

object HelpContentLoader {

    fun loadHelpContent(services: MarketSession): ApiRequest {
        val request = services.repository.batchFetcher.helpContentRequest()
        return RequestMapper.mapRequest(
            request,
            HelpContentMapper::unwrapHelpContent
        )
    }

    object HelpContentMapper {
        /**
         * A wrapped error is thrown so the request fails; otherwise data is cast, and null data
         * gives null.
         */
        fun unwrapHelpContent(result: ChartResponseWrapper): HelpContentResponse? {
            result.error?.let { error ->
                throw error
            }
            return result.data as HelpContentResponse?
        }
    }
}
