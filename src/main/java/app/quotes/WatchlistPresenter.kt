/*
 * Renders the movers list model into a pull-to-refresh list and turns user input into view
 * actions. ListenerBroadcaster passes each model to three renderers, and each of them remembers
 * the last value it acted on. One drives the refresh spinner, one rebuilds the rows, and one shows
 * or removes a loading row at the end. Rows are built and diffed on a background thread, then
 * swapped into the main item adapter on the main thread. Pull-to-refresh, reaching the list end
 * and tapping a row dispatch Refresh, LoadNextPage and ItemClicked.
 */
package app.quotes

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.core.AppDependencies
import app.ui.binding.RefreshListBinding
import movers.list.MoversContract
import app.portfolio4.EmptyTransaction
import app.portfolio4.QuoteViewState
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import app.crash.ColorIds
import app.ui.quotes.MessageRowItem
import app.network.CallDispatcher
import java.util.concurrent.Callable
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import adapter.CollapseHelper
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener

class WatchlistPresenter(private val context: Context,
    val binding: RefreshListBinding,
    val dependencies: AppDependencies) : BaseMviView<MoversContract.ListModel, MoversContract.ViewAction>(), MoversContract {

    private val listeners: ListenerBroadcaster = ListenerBroadcaster()

    /**
     * Main adapter; its own item adapter holds the quote rows, and selection is added after it at
     * index 1.
     */
    private val adapter: FastItemAdapter<MessageRowItem> = FastItemAdapter()
    /**
     * Holds at most one disabled placeholder row while the next page loads.
     */
    private var selection: ItemAdapter<MessageRowItem> = ItemAdapter.items()
    private val scheduler: Scheduler = Schedulers.newThread()
    private val disposables = CompositeDisposable()
    private val pageController = object: EndlessRecyclerOnScrollListener(selection) {
        override fun onLoadMore(page: Int) {
            // Page 0 is ignored; every other page number asks the store for the next page.
            if (page == 0) {
                return
            }
            this@WatchlistPresenter.dispatch(MoversContract.ViewAction.LoadNextPage)
        }
    }

    init {
        // Each renderer only reacts when its part of the model differs from the previous one.
        listeners.a().add(object : ViewRenderer<MoversContract.ListModel> {

            // Starts null, so the first model always sets the spinner; e.g. refreshing false,
            // false, true sets false once, skips the repeat, then sets true.
            private var previous: Boolean? = null

            override fun render(status: MoversContract.ListModel) {
                val result = status.refreshing
                if (previous == result) {
                    return
                }
                previous = result
                binding.refreshLayout.isRefreshing = result
            }
        })
        listeners.a().add(object : ViewRenderer<MoversContract.ListModel> {

            private var previous: Pair<Int, List<QuoteViewState>>? = null

            override fun render(result: MoversContract.ListModel) {
                val currentState = Pair(result.page, result.items)
                // Pair equality compares the page number and the item lists element by element, so
                // a model with the same page and equal items is not rebuilt.
                if (previous != null && currentState == previous) {
                    return
                }
                previous = currentState
                val page = result.page
                // Page 1 means a fresh first page: rows are cleared and the scroll listener's page
                // count is restarted before the new rows are shown.
                if (page == 1) {
                    showItems(emptyList())
                    pageController.resetPageCount()
                }
                showItems(result.items)
            }

        })
        listeners.a().add(object : ViewRenderer<MoversContract.ListModel> {

            private var previous: Boolean? = null

            override fun render(status: MoversContract.ListModel) {
                val result = status.refreshingNextPage
                if (previous == result) {
                    return
                }
                previous = result
                // true puts a disabled row whose symbol reads Loading into selection; false
                // empties selection.
                Single.fromCallable(if (result) {
                    LoadCallable(this@WatchlistPresenter,
                        MessageRowItem(dependencies.themeSettings,
                            QuoteViewState(dependencies.sessionManager, dependencies.remoteConfig,
                                EmptyTransaction("", "", false).apply { setSymbol("Loading") },
                                dependencies.settingsRepo.getConfig(), dependencies.debugFlags, false, false, false),
                            dependencies.accountStore).also { it.isEnabled = false })
                } else {
                    ReloadCallable(this@WatchlistPresenter)
                })
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            }
        })

        with (binding) {

            refreshLayout.setColorSchemeResources(ColorIds.refreshIndicator)
            RecyclerViewSetup.setupList(list, context, adapter, false)

            adapter.addAdapter(1, selection)

            list.addOnScrollListener(pageController)
            refreshLayout.setOnRefreshListener { this@WatchlistPresenter.onRefresh() }

            // Returning false marks the click as not consumed.
            adapter.onClickListener = { _: View?, _: IAdapter<MessageRowItem>, item: MessageRowItem, _: Int ->
                this@WatchlistPresenter.dispatch(MoversContract.ViewAction.ItemClicked(item.model.quote))
                false
            }
        }
    }

    /**
     * Exposes the broadcaster as the one renderer, so every model reaches all three renderers.
     */
    override val renderer: ViewRenderer<MoversContract.ListModel> get() = listeners

    private fun showItems(items: List<QuoteViewState>) {
        // Disposes subscriptions from earlier calls before the new build is started.
        disposables.clear()
        CallDispatcher.dispatch(Single.fromCallable { buildItems(items) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result: Pair<List<MessageRowItem>, DiffUtil.DiffResult> ->
                val list: List<MessageRowItem> = result.first
                val diffResult: DiffUtil.DiffResult = result.second
                val multiAdapter = adapter.itemAdapter
                val itemAdapter = multiAdapter.adapterItems
                // The built rows replace the whole list; the diff result is then handed to
                // CollapseHelper with the adapter.
                itemAdapter.clear()
                itemAdapter.addAll(list)
                CollapseHelper.INSTANCE.registerUpdateListener(multiAdapter, diffResult)
            }
            , disposables)
    }

    private fun buildItems(items: List<QuoteViewState>): Pair<List<MessageRowItem>, DiffUtil.DiffResult> {
        val modelList = items.map { item -> MessageRowItem(dependencies.themeSettings, item, dependencies.accountStore) }
        // The diff runs from the rows CollapseHelper derives from the current adapter contents to
        // the new rows, with move detection enabled.
        val sortedItems = CollapseHelper.INSTANCE.getSortedItems(adapter.itemAdapter, modelList)
        val callback = ItemDiffCallback(sortedItems, modelList, MessageRowItem.itemDiff)
        val result = DiffUtil.calculateDiff(callback, true)
        return Pair(modelList, result)
    }

    private fun onRefresh() {
        dispatch(MoversContract.ViewAction.Refresh)
    }

    /**
     * Calls its renderers in the order they were added; a() exposes the mutable list so init can
     * register them.
     */
    class ListenerBroadcaster : ViewRenderer<MoversContract.ListModel> {
        private val renderers = ArrayList<ViewRenderer<MoversContract.ListModel>>()
        fun a() = renderers

        override fun render(state: MoversContract.ListModel) {
            a().forEach { listener -> listener.render(state) }
        }
    }

    private class ReloadCallable(val presenter: WatchlistPresenter) : Callable<Any> {

        /**
         * The result of clear() is returned only to satisfy Callable.
         */
        override fun call(): Any = presenter.selection.clear()
    }

    private class LoadCallable(val presenter: WatchlistPresenter,
        val item: MessageRowItem) : Callable<Any> {

        override fun call(): Any {
            // Clearing first keeps selection to a single placeholder row however often this runs.
            presenter.selection.clear()
            return presenter.selection.add(item)
        }
    }
}
