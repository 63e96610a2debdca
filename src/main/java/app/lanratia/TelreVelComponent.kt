/*
 * Runs an MVIKotlin store that keeps the custom prices for one currency code and handles adding,
 * deleting, importing and exporting them. createStore wraps a store from the shared storeFactory,
 * which uses TelreVelActor as its executor and TelreVelReducer as its reducer. At startup the
 * executor watches the custom-price query for currencyCode. Each change reloads the list off the
 * main thread, drops server-deleted rows and dispatches DataLoaded, which the reducer copies into
 * State.prices. Validation errors, CSV results and failures leave the store as Output events, not
 * as state.
 */
package app.lanratia

import app.csvimport.CsvImporter
import app.di.FeatureFlag
import app.di.Money
import app.portfolio.SharedAppDependencies
import app.portfolio3.QuoteCustomPrice
import app.portfolio3.QuoteCustomPrice as CustomPrice
import app.support.createObservable
import app.support.observeOnMain
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutor
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.scheduler.computationScheduler
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.soywiz.klock.DateTime
import kotlin.time.Duration.Companion.milliseconds

class TelreVelComponent(
    private val repository: SharedAppDependencies,
    private val currencyCode: String
) {

    /**
     * Each call builds a separate store with its own executor and subscriptions.
     */
    fun createStore(): PriceStore = TelreVelStoreImpl(this)

    /**
     * All Store calls are delegated to the factory-made store. SimpleBootstrapper(Unit) sends a
     * single Unit action at startup, which is what starts executeAction.
     */
    private class TelreVelStoreImpl(
        d: TelreVelComponent
    ) : PriceStore, Store<PriceStore.Intent2, PriceStore.State, PriceStore.Output> by d.repository.storeFactory.create(
        "TelreVelStoreFactory",
        initialState = PriceStore.State(),
        bootstrapper = SimpleBootstrapper(Unit),
        executorFactory = { d.TelreVelActor() },
        reducer = TelreVelReducer
    )

    /**
     * An inner class, so it reads repository and currencyCode from the enclosing component.
     */
    inner class TelreVelActor : ReaktiveExecutor<PriceStore.Intent2, Unit, PriceStore.State, TelreVelMessage, PriceStore.Output>() {

        // IntentBase is handled as a CSV export with no custom CSV. A null dateMs becomes a null
        // DateTime, so addPrice reports a date error for it.
        override fun executeIntent(intent: PriceStore.Intent2, getState: () -> PriceStore.State): Unit = when (intent) {
            is PriceStore.Intent2.IntentBase -> exportCSV()
            is PriceStore.Intent2.ImportCSV -> importCsv(intent.csv)
            is PriceStore.Intent2.DeleteCustomPrice -> deletePrice(intent.date)
            is PriceStore.Intent2.AddCustomPrice -> addPrice(
                intent.dateMs?.let { DateTime(it) },
                intent.price
            )
        }

        private fun addPrice(dateErrorMsg: DateTime?, k: Money?) {
            if (dateErrorMsg == null) {
                publish(PriceStore.Output.InvalidDateError("Please enter a valid date"))
            } else {

                // The bound comes from the PRICE_MAX_AMOUNT flag and applies in both directions,
                // inclusive. For example, with a bound of 1000, a price of 1000 or -1000 is
                // inserted, while 1000.01, -1001 or null gives InvalidPriceError.
                val maxAmount = Money(repository.exp.getLong(FeatureFlag.PRICE_MAX_AMOUNT))

                if (k != null && k.compareMoney(maxAmount) <= 0 && k.compareMoney(maxAmount.negate) >= 0) {
                    // No reload happens here; the insert changes the watched query, and the
                    // observer in executeAction refreshes the list.
                    repository.storeSession.network.insert(currencyCode, dateErrorMsg, k)
                    publish(PriceStore.Output.Clear)
                } else {
                    publish(PriceStore.Output.InvalidPriceError("Please enter a valid price"))
                }
            }
        }

        private fun deletePrice(d: DateTime) {
            // historicalState is signalled first, then the row for this symbol and date is
            // removed; the displayed list updates through the query observer.
            repository.data.historicalState.emit(Unit)
            repository.storeSession.network.deleteBySymbolAndDate(currencyCode, d)
        }

        // Reloads the prices whenever the stored custom prices change.
        override fun executeAction(action: Unit, getState: () -> PriceStore.State) {
            // The 50 ms debounce turns a burst of table changes into one reload. subscribeScoped
            // ties the subscription to the executor's lifetime.
            createObservable(repository.storeSession.network.getBySymbolForDisplay(currencyCode))
                .debounce(50L.milliseconds, computationScheduler)
                .observeOn(mainScheduler)
                .subscribeScoped(onNext = { reloadPrices() })
        }

        private fun reloadPrices() {
            val db = repository.storeSession

            // The query runs on the IO scheduler and its result comes back on the main scheduler,
            // where dispatch and publish are called. A failure becomes an Error output, using
            // "Failed to load" when the throwable has no message.
            observableOf(Unit).observeOn(ioScheduler)
                .map {
                        db.network.getBySymbolForDisplay(currencyCode)
                            .executeAsList()
                    }
                .map { prices: List<QuoteCustomPrice> ->
                    prices
                        .filterNot { it.serverDeleted }
                        .map { it }
                }
                .observeOn(mainScheduler)
                .subscribeScoped(
                onError = {
                    publish(PriceStore.Output.Error(it.message ?: "Failed to load"))
                }
            , onNext = { loadedList: List<CustomPrice> -> dispatch(TelreVelMessage.DataLoaded(loadedList)) })
        }

        // Any throwable from the exporter is caught and becomes a generic Error output; on success
        // the CSV text is published.
        private fun exportCSV(customCsv: String? = null) {
            try {
                val csv = CsvImporter.exportTelreVelCsv(
                    repository.data,
                    customCsv
                )

                publish(PriceStore.Output.CSVGenerated(csv))
            } catch (t: Throwable) {
                repository.logger
                publish(PriceStore.Output.Error("Could not generate CSV"))
            }
        }

        private fun importCsv(value: String) {
            try {
                // The importer's result message goes out as CSVImported. On failure the Error text
                // includes the throwable's message.
                val result = CsvImporter.importTelreVelCsv(
                    repository.data,
                    value
                )

                publish(PriceStore.Output.CSVImported(result.message))
            } catch (t: Throwable) {
                repository.logger
                publish(PriceStore.Output.Error("Could not import CSV: ${t.message}"))
            }
        }
    }

    /**
     * DataLoaded is the only message, so the reducer's when needs no else branch.
     */
    sealed class TelreVelMessage {
        data class DataLoaded(val prices: List<CustomPrice>) : TelreVelMessage()
    }

    object TelreVelReducer : Reducer<PriceStore.State, TelreVelMessage> {
        /**
         * Replaces the whole prices list; copy keeps every other State field as it was.
         */
        override fun PriceStore.State.reduce(msg: TelreVelMessage): PriceStore.State = when (val message = msg) {
            is TelreVelMessage.DataLoaded -> copy(
                prices = message.prices
            )
        }
    }
}
