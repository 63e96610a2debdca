/*
 * Builds a news-list store. Its executor fetches pages of feed items on the IO scheduler, and its
 * reducer turns the resulting actions into state. On start, a bootstrap action loads page 0.
 * Refresh restarts from page 0, Retry continues from the stored next page, and FilterPublisher
 * trims the loaded list locally. Each load dispatches StartRefreshing first, then PageLoaded on
 * success, or Refreshing(false) plus an Error output on failure.
 */
package marketnews

import app.di.FeatureFlag
import app.portfolio.FeedItem
import app.portfolio.SharedAppDependencies
import app.portfolio.fetchNews
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutor
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import news.NewsFilters as PublisherFilters
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper

class NewsStoreFactory(
    private val client: SharedAppDependencies,
    private val config: MarketNewsConfig,
    private val pageSize: Int,
) {

    sealed class Action {
        data class StartRefreshing(val isInitialPage: Boolean) : Action()

        data class PageLoaded(val nextPage: Int, val items: List<FeedItem>) : Action()

        data class Refreshing(val refreshing: Boolean) : Action()
    }

    /**
     * Each call builds a separate store, and its bootstrapper starts its own page-0 load.
     */
    fun createStore(): NewsStore =
        Store()

    /**
     * Implements NewsStore by delegating every Store member to the instance built by
     * client.storeFactory.
     */
    private inner class Store :
        NewsStore,
        com.arkivanov.mvikotlin.core.store.Store<NewsStore.Intent, NewsStore.State, NewsStore.Output> by client.storeFactory.create(
            name = "ListStore",
            initialState = NewsStore.State(),
            // A single Unit action starts the first page load
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = {
                Executor()
            },
            reducer = Reducer,
        )

    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<NewsStore.State, Action> {

        override fun NewsStore.State.reduce(action: Action): NewsStore.State =
            when (action) {
                is Action.Refreshing -> {
                    // Refreshing(false) clears both flags, while Refreshing(true) keeps
                    // refreshingNextPage only if it was already set.
                    copy(
                        refreshing = action.refreshing,
                        refreshingNextPage = refreshingNextPage && action.refreshing
                    )
                }

                is Action.StartRefreshing -> {
                    // Only one flag ends up true. For example, StartRefreshing(false) gives
                    // refreshing=false and refreshingNextPage=true.
                    copy(
                        refreshing = action.isInitialPage,
                        refreshingNextPage = !action.isInitialPage
                    )
                }

                is Action.PageLoaded -> {
                    // Replaces the item list instead of appending to it, and also ends the initial
                    // load and both loading flags.
                    copy(
                        pendingInitialLoad = false,
                        refreshing = false,
                        refreshingNextPage = false,
                        nextPage = action.nextPage,
                        items = action.items,
                    )
                }
            }
    }

    inner class Executor :
        ReaktiveExecutor<NewsStore.Intent, Unit, NewsStore.State, Action, NewsStore.Output>() {

        override fun executeAction(action: Unit, getState: () -> NewsStore.State) {
            refresh(action, getState)
        }

        fun refresh(action: Unit, getState: () -> NewsStore.State) {
            loadPage(0, emptyList())
        }

        override fun executeIntent(_intent: NewsStore.Intent, getState: () -> NewsStore.State) {
            handleAction(_intent, getState)
        }

        fun handleAction(
            _intent: NewsStore.Intent,
            getState: () -> NewsStore.State
        ) {
            val state = getState()
            when (_intent) {
                is NewsStore.Intent.Refresh -> {
                    // This branch does not check the loading flags, so a refresh can start while
                    // another load is pending.
                    loadPage(0, emptyList())
                }

                is NewsStore.Intent.Retry -> {
                    // Because loadPage sets a flag before fetching, this check keeps Retry from
                    // starting a second fetch while one is pending.
                    if (state.refreshing || state.refreshingNextPage) {
                        return
                    }
                    // After a successful first load, nextPage is 1, so this requests offset 1 and
                    // passes the current items along.
                    loadPage(state.nextPage, state.items)
                }

                is NewsStore.Intent.FilterPublisher -> {
                    val marketData = client.storeSession
                    PublisherFilters.select(marketData, _intent.publisher, true)
                    // Drop the loaded items that come from the filtered publisher
                    val newItems =
                        state.items.filter { it.payload?.quote?.publisherName() != _intent.publisher }
                    // Keeps nextPage unchanged, but PageLoaded also clears pendingInitialLoad and
                    // both loading flags. Items with a null payload or quote yield a null name, so
                    // they are not matched by a non-null publisher.
                    dispatch(Action.PageLoaded(state.nextPage, newItems))
                }
            }
        }

        private fun loadPage(
            nextPage: Int,
            existingItems: List<FeedItem>
        ) {
            // The API page size comes from a feature flag and is separate from targetSize, which
            // is this factory's pageSize.
            val apiPageSize =
                client.exp.getInt(FeatureFlag.API_NEWS_PAGE_SIZE)
            dispatch(
                if (nextPage == 0) {
                    Action.StartRefreshing(true)
                } else {
                    Action.StartRefreshing(false)
                }
            )
            // On success, nextPage becomes the requested offset plus one, so offset 2 stores 3. On
            // error, both flags are cleared and the Error output carries the exception message or
            // "Failed to load". subscribeScoped ties the subscription to the executor's lifetime.
            singleOf(Unit).subscribeOn(ioScheduler)
                .flatMap { _ ->
                        fetchNews(
                            api = client.api,
                            ads = client.adsManager,
                            region = config.region,
                            lang = config.lang,
                            offset = nextPage,
                            apiPageSize = apiPageSize,
                            existingItems = existingItems,
                            targetSize = pageSize
                        )
                }
                // The fetch runs on the background scheduler; results and errors are then
                // handled on this executor.
                .observeOn(mainScheduler)
                .subscribeScoped(
                onSuccess = { items ->
                    val newPage = nextPage + 1
                    dispatch(Action.PageLoaded(newPage, items))
                },
                onError = { error ->
                    client.logger
                    dispatch(Action.Refreshing(false))
                    publish(
                        NewsStore.Output.Error(
                            message = error.message ?: "Failed to load"
                        )
                    )
                },
            )
        }
    }
}
