/*
 * Defines the news store contract: retry, refresh and publisher-filter intents go in, and a paged
 * feed state and one-off error outputs come out.
 */
package marketnews

import app.portfolio.FeedItem
import com.arkivanov.mvikotlin.core.store.Store

interface NewsStore : Store<NewsStore.Intent, NewsStore.State, NewsStore.Output> {

    sealed class Intent {
        object Retry : Intent()
        object Refresh : Intent()
        data class FilterPublisher(val publisher: String, val position: Int) : Intent()
    }

    /**
     * The defaults describe a store that has not loaded yet: initial load pending, page zero and
     * no items.
     */
    data class State(
        val pendingInitialLoad: Boolean = true,
        val refreshing: Boolean = false,
        val refreshingNextPage: Boolean = false,
        val nextPage: Int = 0,
        val items: List<FeedItem> = emptyList(),
    )

    sealed class Output {
        data class Error(val message: String) : Output()
    }
}
