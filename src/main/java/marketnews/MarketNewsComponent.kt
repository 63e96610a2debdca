/*
 * Connects a news view to a news store kept in a shared container. View events reach the store
 * through actionMapper, and store states reach the view through stateMapper. Click and filter
 * events go to the navigation callbacks instead. Store errors reach onError for the component's
 * whole life, and the store is disposed when that lifecycle is destroyed. Call bindStartStop for
 * each view; its bindings run only between start and stop.
 */
package marketnews

import app.market.AppComponent
import app.portfolio.SharedAppDependencies
import app.reactive2.LifecycleBinder
import app.reactive2.Lifecycles
import app.reactive2.ScopeBuildersKt
import app.reactive2.Sources
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.mapNotNull
import lifecycle2.Registry
import marketnews.NewsContract as MarketNewsView
import marketnews.NewsContract.Intent2 as MarketNewsAction
import marketnews.NewsContract.Model as MarketNewsModel
import stores.getOrCreateStore

class MarketNewsComponent(
    val dependencies: SharedAppDependencies,
    val config: MarketNewsConfig,
    pageSize: Int,
    private val lifecycle: Lifecycle,
    container: Registry,
    private val onNewsOpened: (item: AppComponent) -> Unit,
    private val onError: (message: String) -> Unit,
    private val onOpenUrl: (item: AppComponent, position: Int) -> Unit,
) {
    // The store is kept in the container, so it is reused instead of recreated
    private val store: NewsStore = container.getOrCreateStore(NewsStore::class) {
        // Runs only when the container holds no live store, so pageSize and config apply when the
        // store is made.
        NewsStoreFactory(dependencies, config, pageSize).createStore()
    }

    init {
        // The store is disposed when this component lifecycle is destroyed, not when a view
        // lifecycle is.
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onDestroy() {
                store.dispose()
            }
        })
        // CREATE_DESTROY keeps error delivery running even while no view is bound through
        // bindStartStop.
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            (it as LifecycleBinder).subscribe(Lifecycles.effects(store)) { output ->
                if (output is NewsStore.Output.Error) {
                    onError(output.message)
                }
            }
        }
    }

    /**
     * Works without a bound view; the publisher and its list position go to the store as one
     * FilterPublisher intent.
     */
    fun selectPublisher(publisher: String, position: Int) {
        store.accept(NewsStore.Intent.FilterPublisher(publisher, position))
    }

    fun refresh() {
        store.accept(NewsStore.Intent.Refresh)
    }

    fun bindStartStop(news: MarketNewsView, lifecycle: Lifecycle) {
        // Events from news are subscribed twice: once filtered through actionMapper into the
        // store, and once in full for the callbacks below.
        ScopeBuildersKt.bindToLifecycle(lifecycle, BinderLifecycleMode.START_STOP) {
            (it as LifecycleBinder).bindActions(
                Sources.events(news).mapNotNull(actionMapper),
                store,
            )
            // LoadMore and Refresh need no callback here because actionMapper already sends them
            // to the store.
            it.subscribe(Sources.events(news)) { action ->
                when (action) {
                    is MarketNewsAction.ClickNewsItem -> onNewsOpened(action.item)
                    is MarketNewsAction.LoadMore -> Unit
                    is MarketNewsAction.FilterNewsItemPrompt -> onOpenUrl(action.item, action.position)
                    is MarketNewsAction.Refresh -> Unit
                }
            }
            it.bindState(
                Lifecycles.states(store).map(stateMapper),
                news,
            )
        }
    }

    /**
     * stateMapper copies state fields one to one, except nextPage, which becomes page.
     * actionMapper returns null for events that only trigger callbacks, and mapNotNull drops them.
     */
    companion object {
        val stateMapper: (NewsStore.State) -> MarketNewsModel = { state ->
            MarketNewsModel(
                pendingInitialLoad = state.pendingInitialLoad,
                refreshing = state.refreshing,
                refreshingNextPage = state.refreshingNextPage,
                page = state.nextPage,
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
