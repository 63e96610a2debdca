package app.lanratia

import app.di.Money

interface TelreVelContract :
    i9.c_2<TelreVelContract.Model, TelreVelContract.TelreVelIntent>,
    i9.b_2<TelreVelContract.Model> {
    /**
     * The no-argument constructor starts with an empty price list.
     */
    data class Model(val prices: List<CustomPrice>) {
        constructor() : this(listOf())
    }

    sealed class TelreVelIntent {
        data class DeleteCustomPrice(
            val date: yj.d_2
        ) : TelreVelIntent()

        /**
         * Both fields may be null; the store turns a missing date or price into a validation error
         * output.
         */
        data class AddCustomPrice(
            val dateMs: Long?,
            val price: Money?,

            ) : TelreVelIntent()

        data class ImportCSV(val csv: String) : TelreVelIntent()

    }
}
