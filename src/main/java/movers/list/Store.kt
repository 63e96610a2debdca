/*
 * Declares the intents, state and error labels of an MVIKotlin store for a paged quote list, which
 * binders feed with intents and observe.
 */
package movers.list

import app.portfolio4.QuoteViewState

internal interface Store : com.arkivanov.mvikotlin.core.store.Store<Store.Intent, Store.State, Store.Label> {

    sealed class Intent {
        object Refresh : Intent()
        object Load : Intent()
    }

    /**
     * Defaults describe the state before any load: initial load pending, page zero, no items.
     */
    data class State(
        val pendingInitialLoad: Boolean = true,
        val refreshing: Boolean = false,
        val refreshingNextPage: Boolean = false,
        val nextPage: Int = 0,
        val items: List<QuoteViewState> = emptyList(),
    )

    sealed class Label {
        data class Error(val message: String) : Label()
    }
}
