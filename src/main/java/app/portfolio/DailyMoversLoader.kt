/*
 * Fetches one page of daily movers from the MSP service and turns each entry into an
 * EmptyTransaction record carrying price, change, volume, currency and extended-hours data.
 */
package app.portfolio

import app.market.MoverCategory
import app.portfolio.lots.updateExtendedHours
import app.portfolio4.EmptyTransaction
import app.support.DateFormatter
import app.support.MoneyMath
import app.support.SymbolCleaner
import co.calderen.shared.data.remote.response.DailyMoversResponse
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map

object DailyMoversLoader {

    /**
     * offset and limit go straight to the service; symbol defaults to us and is cleaned first.
     */
    fun loadDailyMovers(
        services: MarketSession,
        symbol: String = "us",
        region: MoverCategory,
        offset: Int,
        limit: Int
    ): Single<DailyMovers> {
        val api = services.repository.msp()
        val symbolKey = SymbolCleaner.clean(symbol)
        val request = api.dailyMovers(symbolKey, region, offset, limit)
        return request.map { wrapper ->
            val response: DailyMoversResponse = wrapper.payload!!
            // total is the server's count and is not reduced by the blank-symbol filter, so it can
            // exceed the number of movers returned.
            val total = response.total
            // Entries with blank symbols are dropped; null results become an empty list through
            // orEmpty below.
            val records = response.results?.filter { !it.symbol.isBlank() }
            val movers = records?.map { item ->
                val record = EmptyTransaction("", item.symbol, false)
                record.price = MoneyMath.toMoney(item.price)
                // priceTime is narrowed with toInt before DateFormatter.toMillis; a missing time
                // stays null.
                record.priceTimeMs = item.priceTime?.let { DateFormatter.toMillis(it.toInt()) }
                record.dailyChangePercent = MoneyMath.toMoney(item.changePercent)
                record.dailyVolume = MoneyMath.toMoney(item.volume)
                record.currency = item.currency
                // Only the item's extended-hours time and price are passed; the other arguments
                // are null.
                record.updateExtendedHours(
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
            DailyMovers(total, movers.orEmpty())
        }
    }
}
