/*
 * Loads daily movers page by page into an MVIKotlin store. The bootstrap action or a Load intent
 * fetches page 0, and a Refresh intent appends the stored next page. Each load first sets a
 * loading flag and then fetches quotes off the main thread. It filters and sorts them for the
 * category and merges them with the existing items by symbol. On success it reduces a PageLoaded
 * action on the main scheduler; on failure it clears the flags and publishes an error label.
 */
package movers.list

import app.di.Money as Decimal
import app.di.FeatureFlag
import app.market.MoverCategory
import app.portfolio.DailyMovers
import app.portfolio.SharedAppDependencies
import app.portfolio.DailyMoversLoader
import app.portfolio.refreshFeed
import app.portfolio4.QuoteViewState
import app.support.subscribeOnBackground
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.extensions.reaktive.ReaktiveExecutorScope
import com.arkivanov.mvikotlin.extensions.reaktive.reaktiveExecutorFactory
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleOf

class MoversRepository(
  private val moverType: MoverCategory,
  private val dependencies: SharedAppDependencies
) {
  internal fun createStore(): Store = MoversStore(this)

  private fun ReaktiveExecutorScope<Store.State, Action, Store.Label>.loadPage(
    page: Int,
    currentItems: List<QuoteViewState>
  ) {
    // The page size comes from a feature flag, so it can differ between loads.
    val pageSize = dependencies.exp.getInt(FeatureFlag.DAILY_MOVERS_PAGE_SIZE)
    // The offset counts whole pages, so page 2 with a page size of 20 starts at item 40.
    val offset = page * pageSize
    // Page 0 sets refreshing and any later page sets refreshingNextPage; the Refresh intent checks
    // both to skip overlapping loads.
    dispatch(
      if (page == 0) Action.StartRefreshing(isInitialPage = true)
      else Action.StartRefreshing(isInitialPage = false)
    )
    // The chain starts on a background scheduler, loads the page and refreshes the feed for its
    // quotes. It then builds items from the loaded response, not the refresh result, and switches
    // to the main scheduler before dispatching. On error, Refreshing(false) clears both flags and
    // an Error label carries the message or a fallback text.
    singleOf(Unit)
      .subscribeOnBackground()
      .flatMap { DailyMoversLoader.loadDailyMovers(dependencies.api, region = moverType, offset = offset, limit = pageSize) }
      .flatMap { response ->
        refreshFeed(
            dependencies.api,
            dependencies.config.getConfig(),
            dependencies.alert,
            true,
            false,
            response.results
          )
          .map { buildItems(response) }
      }
      .map { (currentItems + it).distinctBySymbol() }
      .observeOn(mainScheduler)
      .subscribeScoped(
        onError = { error ->
          dependencies.logger
          dispatch(Action.Refreshing(refreshing = false))
          publish(Store.Label.Error(error.message ?: "Failed to load"))
        },
        onSuccess = { dispatch(Action.PageLoaded(nextPage = page + 1, items = it)) }
      )
  }

  private fun buildItems(response: DailyMovers): List<QuoteViewState> {
    // Gainers keep rising quotes, losers falling ones; other categories keep none.
    val movers = response.results.filterTo(ArrayList()) { quote ->
      val change = quote.dailyChange
      // Quotes without a daily change are dropped for every category.
      change != null && when (moverType) {
        MoverCategory.Gainers -> change > Decimal.ZERO
        MoverCategory.Losers -> change < Decimal.ZERO
        else -> false
      }
    }
    when (moverType) {
      // Largest gain comes first, so changes of 3 and 5 are ordered 5, 3.
      MoverCategory.Gainers -> movers.sortByDescending { it.dailyChange }
      // Ascending order puts the steepest drop first, so -4 comes before -1.
      MoverCategory.Losers -> movers.sortBy { it.dailyChange }
      else -> Unit
    }
    // Each row reads the current config and the extended-hours flags when it is built.
    return movers.map { quote ->
      QuoteViewState(
        dependencies.logger,
        dependencies.loc,
        quote,
        dependencies.config.getConfig(),
        dependencies.settings,
        false,
        dependencies.exp.isEnabled(FeatureFlag.ShowExtendedHoursOnList),
        dependencies.exp.isEnabled(FeatureFlag.ShowExtendedHoursLabelOnList)
      )
    }
  }

  /**
   * Keeps the first item for each symbol. Current items come before the new ones, so a quote
   * already listed wins over a repeat from the next page.
   */
  private fun List<QuoteViewState>.distinctBySymbol() =
    distinctBy { it.quote.symbol }

  sealed class Action {
    data class StartRefreshing(val isInitialPage: Boolean) : Action()
    data class PageLoaded(
      val nextPage: Int,
      val items: List<QuoteViewState>
    ) : Action()

    data class Refreshing(val refreshing: Boolean) : Action()
  }

  /**
   * Delegates the Store interface to a store from the shared factory. Its bootstrapper emits Unit
   * once, so page 0 loads as soon as the store starts.
   */
  internal class MoversStore(repository: MoversRepository) :
    Store,
    com.arkivanov.mvikotlin.core.store.Store<Store.Intent, Store.State, Store.Label> by repository.dependencies.storeFactory.create(
      name = "ListStore",
      initialState = Store.State(),
      bootstrapper = SimpleBootstrapper(Unit),
      executorFactory = reaktiveExecutorFactory<Store.Intent, Unit, Store.State, Action, Store.Label> {
        onAction<Unit> { with(repository) { loadPage(0, emptyList()) } }
        /**
         * Reloads from page 0 and discards the current items.
         */
        onIntent<Store.Intent.Load> { with(repository) { loadPage(0, emptyList()) } }
        onIntent<Store.Intent.Refresh> {
          // Loads the stored next page after the current items, ignored while either flag shows a
          // load in progress.
          if (!state.refreshing && !state.refreshingNextPage) {
            with(repository) { loadPage(state.nextPage, state.items) }
          }
        }
      },
      reducer = Reducer<Store.State, Action> { action ->
        when (action) {
          is Action.PageLoaded -> copy(
            pendingInitialLoad = false,
            refreshing = false,
            refreshingNextPage = false,
            nextPage = action.nextPage,
            items = action.items
          )
          is Action.StartRefreshing -> copy(
            refreshing = action.isInitialPage,
            refreshingNextPage = !action.isInitialPage
          )
          is Action.Refreshing -> copy(
            refreshing = action.refreshing,
            refreshingNextPage = refreshingNextPage && action.refreshing
          )
        }
      }
    )
}
