/*
 * Declares the intents, state and one-off outputs of an MVIKotlin store for custom prices: intents
 * add, delete or import prices, State holds the current list, and Output carries CSV results,
 * messages and a clear signal.
 */
package app.lanratia

import app.di.Money
import app.portfolio3.QuoteCustomPrice as CustomPrice
import com.arkivanov.mvikotlin.core.store.Store
import com.soywiz.klock.DateTime

interface PriceStore :
    Store<PriceStore.Intent2, PriceStore.State, PriceStore.Output> {

    sealed class Intent2 {
        abstract class IntentBase : Intent2()

        data class DeleteCustomPrice(
            val date: DateTime
        ) : Intent2()

        /**
         * Both date and price are nullable, so this intent can carry missing input to the store as
         * it is.
         */
        data class AddCustomPrice(
            val dateMs: Long?,
            val price: Money?
        ) : Intent2()

        data class ImportCSV(
            val csv: String
        ) : Intent2()
    }

    data class State(
        val prices: List<CustomPrice> = emptyList()
    )


    sealed class Output {
        data class CSVGenerated(val csv: String) : Output()
        data class Error(val message: String) : Output()
        data class InvalidDateError(val message: String) : Output()
        object Clear : Output()
        data class InvalidPriceError(val message: String) : Output()
        data class CSVImported(val message: String) : Output()
    }
}
