/*
 * Declares the contract between a news-list view and its store: the intents the view can emit
 * (click, filter prompt with position, load more, refresh), and the model it renders with load
 * flags, page and items.
 */
package marketnews

import app.market.AppComponent
import app.portfolio.FeedItem
import com.arkivanov.mvikotlin.core.view.MviView

interface NewsContract : MviView<NewsContract.Model, NewsContract.Intent2> {
    sealed class Intent2 {
        data class ClickNewsItem(val item: AppComponent) : Intent2()
        data class FilterNewsItemPrompt(val item: AppComponent, val position: Int) : Intent2()
        object LoadMore : Intent2()
        object Refresh : Intent2()
    }

    data class Model(
        val pendingInitialLoad: Boolean,
        val refreshing: Boolean,
        val refreshingNextPage: Boolean,
        val page: Int,
        val items: List<FeedItem>
    )
}
