package app.sync.quote

import app.di.Money
import app.di.RemoteConfig
import app.portfolio4.QuoteStats
import co.calderen.shared.data.remote.response.MspQuoteResult

/** Writes one server quote into a quote's named fields; a missing value keeps what the quote holds. */
object QuoteUpdater {
    fun update(item: QuoteStats, config: RemoteConfig, result: MspQuoteResult) {
        result.exchange?.let { item.exchange = it }
        result.open?.let { item.openValue = Money(it) }
        result.dayHigh?.let { item.dayHigh = Money(it) }
        result.fiftyTwoWeekLow?.let { item.fiftyTwoWeekLow = Money(it) }
        result.fiftyTwoWeekHigh?.let { item.fiftyTwoWeekHigh = Money(it) }
        result.volume?.let { item.volumeValue = Money(it) }
        result.averageVolume?.let { item.averageVolume = Money(it) }
    }
}
