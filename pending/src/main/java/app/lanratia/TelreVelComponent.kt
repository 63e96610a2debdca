package app.lanratia

import app.csvimport.CsvImporter
import app.di.FeatureFlag
import app.di.Money
import app.portfolio.SharedAppDependencies
import app.portfolio3.QuoteCustomPrice
import app.support.DateFormatter
import app.support.Percent
import app.support.createObservable
import app.support.observeOnMain
import j9.h_2

class TelreVelComponent(
    private val repository: SharedAppDependencies,
    private val currencyCode: String
) {

    fun createStore(): PriceStore = TelreVelStoreImpl(this)

    private class TelreVelStoreImpl(
        d: TelreVelComponent
    ) : PriceStore, g9.e_2<PriceStore.Intent, PriceStore.State, PriceStore.Output> by d.repository.storeFactory.a(
        "TelreVelStoreFactory",
        initialState = PriceStore.State(),
        bootstrapper = g9.d_2(Unit),
        executorFactory = { app.lanratia.TelreVelActor() },
        reducer = TelreVelReducer
    )

    inner class TelreVelActor : h_2<PriceStore.Intent, Unit, PriceStore.State, TelreVelMessage, PriceStore.Output>() {

        override fun g(intent: PriceStore.Intent, getState: () -> PriceStore.State): Unit = when (intent) {
            is PriceStore.Intent.ExportCsv -> exportCSV()
            is PriceStore.Intent.ImportCsv -> importCsv(intent.csv)
            is PriceStore.Intent.DeleteCustomPrice -> deletePrice(intent.adjustedDate)
            is PriceStore.Intent.AddCustomPrice -> addPrice(
                if (intent.dateMs != null) DateFormatter.fromMillis(intent.dateMs) else null,
                intent.price
            )
        }

        private fun addPrice(dateErrorMsg: yj.d_2?, k: Money?) {
            // A null date, whether no millis were given or they could not be converted, stops the
            // add before the price is checked.
            if (dateErrorMsg == null) {
                i(PriceStore.Output.InvalidDateError("Please enter a valid date"))
            } else {

                val maxAmount = Percent.toMoney(repository.exp.get(FeatureFlag.PRICE_MAX_AMOUNT))

                // The price is accepted only when it lies within plus or minus the flag-derived
                // maximum, bounds included; a null price is rejected the same way as an
                // out-of-range one.
                if (k != null && k.compareMoney(maxAmount) <= 0 && k.compareMoney(maxAmount.negate()) >= 0) {
                    repository.data.local.database.network.insertCustomPrice(currencyCode, dateErrorMsg, k)
                    i(PriceStore.Output.Clear)
                } else {
                    i(PriceStore.Output.InvalidPriceError("Please enter a valid price"))
                }
            }
        }

        private fun deletePrice(d: yj.d_2) {
            // The currency is marked changed before the row is deleted, so the change mark is set
            // even if the delete fails.
            repository.data.markChanged(currencyCode)
            repository.data.local.database.network.deleteCustomPrice(currencyCode, d)
        }

        // Reloads the prices whenever the stored custom prices change.
        override fun e(action: Unit, getState: () -> PriceStore.State) {
            // Change notifications are debounced by 50 ms, so a burst of writes triggers one
            // reload instead of one per row.
            s9.v_2.a(
                s9.e_2.a(
                    createObservable(repository.data.local.database.network.selectTelreVel(currencyCode)),
                    50L,
                    v9.p_2.a()
                ),
                v9.p_2.b()
            ).a(true) { reloadPrices() }
        }

        private fun reloadPrices() {
            val db = repository.data.local.database

            s9.v_2.a(
                s9.m_2.a(
                    s9.m_2.a(
                        observeOnMain(
                            s9.g0_2.d(Unit)
                        )
                    ) {
                        db.network.selectTelreVel(currencyCode)
                            .c()
                    }
                ) { prices: List<QuoteCustomPrice> ->
                    prices
                        .filterNot { it.serverDeleted }
                        .map { CustomPrice(it) }
                },
                v9.p_2.b()
            ).a(
                true,
                onError = {
                    i(PriceStore.Output.Error(it.message ?: "Failed to load"))
                }
            ) { loadedList: List<CustomPrice> -> h(TelreVelMessage.DataLoaded(loadedList)) }
        }

        // With no custom CSV given, the export is built from the repository data alone.
        private fun exportCSV(customCsv: String? = null) {
            try {
                val csv = CsvImporter.exportTelreVelCsv(
                    repository.data,
                    customCsv
                )

                i(PriceStore.Output.CsvGenerated(csv))
            } catch (t: Throwable) {
                repository.logger
                i(PriceStore.Output.Error("Could not generate CSV"))
            }
        }

        // Any failure during import, including parse errors, is turned into an error output
        // carrying the exception message.
        private fun importCsv(value: String) {
            try {
                val result = CsvImporter.importTelreVelCsv(
                    repository.data,
                    value
                )

                i(PriceStore.Output.CsvImported(result.message))
            } catch (t: Throwable) {
                repository.logger
                i(PriceStore.Output.Error("Could not import CSV: ${t.message}"))
            }
        }
    }

    sealed class TelreVelMessage {
        data class DataLoaded(val prices: List<CustomPrice>) : TelreVelMessage()
    }

    object TelreVelReducer : g9.c_2<PriceStore.State, TelreVelMessage> {
        /**
         * Each load replaces the whole item list, so deleted prices disappear on the next reload.
         */
        override fun a(state: PriceStore.State, message: TelreVelMessage): PriceStore.State = when (message) {
            is TelreVelMessage.DataLoaded -> state.copy(
                items = message.prices
            )
        }
    }
}
