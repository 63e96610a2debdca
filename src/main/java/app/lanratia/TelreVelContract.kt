/*
 * Defines the view contract for the custom-price screen: a Model with the prices to render, and
 * the intents the view can send to delete, add or import prices.
 */
package app.lanratia

import app.di.Money
import app.portfolio3.QuoteCustomPrice as CustomPrice
import com.arkivanov.mvikotlin.core.view.MviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.soywiz.klock.DateTime

interface TelreVelContract :
    MviView<TelreVelContract.Model, TelreVelContract.TelreVelIntent>,
    ViewRenderer<TelreVelContract.Model> {
    data class Model(val prices: List<CustomPrice>) {
        constructor() : this(listOf())
    }

    sealed class TelreVelIntent {
        data class DeleteCustomPrice(
            val date: DateTime
        ) : TelreVelIntent()

        /**
         * Both fields are nullable, so the view can send unparsed input and leave validation to
         * the store.
         */
        data class AddCustomPrice(
            val dateMs: Long?,
            val price: Money?,

            ) : TelreVelIntent()

        data class ImportCSV(val csv: String) : TelreVelIntent()

    }
}
