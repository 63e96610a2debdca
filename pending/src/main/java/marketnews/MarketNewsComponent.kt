package marketnews

import app.portfolio.FeedItem
import app.portfolio.SharedAppDependencies
import com.arkivanov.essenty.lifecycle.Lifecycle
import marketnews.MarketNewsView.MarketNewsAction
import marketnews.MarketNewsView.MarketNewsModel
import s9.n_2

class MarketNewsComponent(
    val dependencies: SharedAppDependencies,
    val config: MarketNewsConfig,
    pageSize: Int,
    private val lifecycle: Lifecycle,
    container: c9.c_2,
    private val onNewsOpened: (item: FeedItem) -> Unit,
    private val onError: (message: String) -> Unit,
    private val onOpenUrl: (item: FeedItem, position: Int) -> Unit,
) {
    // The store is kept in the container, so it is reused instead of recreated
    private val store: NewsStore = f9.a_2.a(container, NewsStore::class) {
        // Runs only when the container holds no store yet, so pageSize and config apply at first
        // creation.
        NewsStoreFactory(dependencies, config, pageSize).createStore()
    }

    init {
        lifecycle.a(object : Lifecycle.Callbacks {
            override fun onDestroy() {
                // Disposed with the component lifecycle, not the view binding, so the store
                // outlives start/stop cycles.
                store.dispose()
            }
        })
        // Errors are forwarded from create to destroy, even while no view is bound.
        j9.a_2.a(lifecycle, e9.c_2.CREATE_DESTROY) {
            it.e(j9.k_2.a(store)) { output ->
                if (output is NewsStore.Output.Error) {
                    onError(output.message)
                }
            }
        }
    }

    fun selectPublisher(publisher: String, position: Int) {
        store.accept(NewsStore.Intent.FilterPublisher(publisher, position))
    }

    fun refresh() {
        store.accept(NewsStore.Intent.Refresh)
    }

    fun bindStartStop(news: MarketNewsView, lifecycle: Lifecycle) {
        // View bindings exist only between start and stop, so a stopped view gets no state
        // updates.
        j9.a_2.a(lifecycle, e9.c_2.START_STOP) {
            it.m(
                n_2.a(j9.l_2.a(news), actionMapper),
                store,
            )
            // Navigation actions go to callbacks here; Refresh and LoadMore reach the store
            // through actionMapper instead.
            it.e(j9.l_2.a(news)) { action ->
                when (action) {
                    is MarketNewsAction.ClickNewsItem -> onNewsOpened(action.item)
                    is MarketNewsAction.LoadMore -> Unit
                    is MarketNewsAction.FilterNewsItemPrompt -> onOpenUrl(action.item, action.position)
                    is MarketNewsAction.Refresh -> Unit
                }
            }
            // Each store state is mapped field by field into the view model.
            it.n(
                n_2.a(j9.k_2.b(store), stateMapper),
                news,
            )
        }
    }

    companion object {
        val stateMapper: (NewsStore.State) -> MarketNewsModel = { state ->
            MarketNewsModel(
                pendingInitialLoad = state.pendingInitialLoad,
                refreshing = state.refreshing,
                refreshingNextPage = state.refreshingNextPage,
                nextPage = state.nextPage,
                items = state.items,
            )
        }

        // Only refresh and load-more actions reach the store
        val actionMapper: (MarketNewsAction) -> NewsStore.Intent? = { action ->
            when (action) {
                is MarketNewsAction.ClickNewsItem,
                is MarketNewsAction.FilterNewsItemPrompt,
                -> null

                is MarketNewsAction.Refresh -> NewsStore.Intent.Refresh
                is MarketNewsAction.LoadMore -> NewsStore.Intent.Retry
            }
        }
    }
}
