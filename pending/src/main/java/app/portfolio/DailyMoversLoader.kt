package app.portfolio

import app.market.MoverCategory
import app.network.ApiRequest
import app.network.RequestMapper
import app.portfolio.lots.updateExtendedHours
import app.portfolio4.EmptyTransaction
import app.support.DateFormatter
import app.support.MoneyMath
import app.util.SymbolUtils
import co.calderen.shared.data.remote.response.DailyMoversResponse

object DailyMoversLoader {

    /**
     * Offset and limit are passed through unchecked for paging; the symbol is made canonical
     * before the call.
     */
    fun loadDailyMovers(
        services: MarketSession,
        symbol: String = "us",
        region: MoverCategory,
        offset: Int,
        limit: Int
    ): ApiRequest {
        val api = services.repository.batchFetcher
        val symbolKey = SymbolUtils.canonical(symbol)
        val request = api.dailyMovers(symbolKey, region, offset, limit)
        return RequestMapper.mapRequest(request) { response: DailyMoversResponse ->
            val total = response.total
            // Records with a blank symbol are dropped, so the list can be shorter than the page
            // size while total still counts the server's total.
            val records = response.results?.filter { !it.symbol.isBlank() }
            val movers = records?.map { item ->
                val record = EmptyTransaction("", item.symbol, false)
                record.setPrice(MoneyMath.toMoney(item.price))
                record.setPriceTime(item.priceTime?.let { DateFormatter.toTimestamp(it) })
                record.setChangePercent(MoneyMath.toMoney(item.changePercent))
                record.setVolume(MoneyMath.toMoney(item.volume))
                record.setCurrency(item.currency)
                updateExtendedHours(
                    record,
                    services.featureFlags,
                    null,
                    null,
                    item.extendedPriceTime,
                    item.extendedPrice,
                    null,
                    null
                )
                record
            }
            // A missing result list becomes an empty list, not an error.
            DailyMovers(total, movers.orEmpty())
        }
    }
}
