/*
 * Renders the news feed model into a swipe-to-refresh list with a footer row and pooled ad panels,
 * and turns taps and long presses into intents. Each rendered model goes to a composite of three
 * listeners, and each acts only when its part of the state changes: one drives the refresh
 * spinner, one rebuilds the feed rows, and one shows or removes the loading footer. Row building
 * and diffing run on the computation scheduler. The result is applied on the main thread, where
 * the main item list is swapped and the diff is sent to the adapter. Ad rows get their panels
 * through getter objects that first take from a one-view pool per panel kind, filled at
 * construction.
 */
package app.news.feed

import ads.ZenvarenItem
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import app.core.AppDependencies
import app.crash.ColorIds
import app.network.CallDispatcher
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.scroll.EndlessRecyclerOnScrollListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.portfolio.FeedItem
import app.portfolio.NewsRowState
import app.support.fnv1aHash
import app.ui.banner.BannerWebView
import app.ui.banner.Clearable
import app.ui.banner.PanelFactory
import app.ui.binding.RefreshListBinding
import com.squareup.picasso.Picasso
import listeners.ListenerList
import marketnews.NewsContract
import app.ui.banner.Listener
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.Callable

class NewsFeedPresenter(
    val context: Context,
    activity: Activity,
    val settings: AppDependencies,
    val binding: RefreshListBinding,
    private val imageLoader: Picasso
) : BaseMviView<NewsContract.Model, NewsContract.Intent2>(), NewsContract, Clearable {
    /**
     * Held weakly so the presenter does not keep the activity alive; ad panels can only be created
     * while the activity is still reachable.
     */
    private val activityRef = WeakReference(activity)
    private val adapter: FastItemAdapter<GenericItem>
    /**
     * Footer adapter that holds the loading row; it is placed after the main item adapter.
     */
    private var adapterState: ItemAdapter<GenericItem>
    private var loader: EndlessRecyclerOnScrollListener
    private val scheduler: Scheduler
    private val disposables: CompositeDisposable
    private val pooledAds: LinkedList<BannerWebView>
    private val pooledFullAds: LinkedList<BannerWebView>
    /**
     * Shared by every ZenvarenItem built in buildItems, so it outlives any single rebuild of the
     * list.
     */
    private val zenvarenCache: HashMap<Any, Any>
    private val compositeListener: CompositeListener
    /**
     * Kept in fields so the weak references handed to each ZenvarenItem stay reachable for as long
     * as the presenter lives.
     */
    private val zenvarenAdGetter = ZenvarenAdGetter(this)
    private val zenvarenFullAdGetter = ZenvarenFullAdGetter(this)

    init {
        adapter = FastItemAdapter()
        adapterState = ItemAdapter.items()
        // adapterState must be assigned before this point, because it is passed to the scroll
        // listener's constructor.
        loader = object : EndlessRecyclerOnScrollListener(adapterState) {
            override fun onLoadMore(currentPage: Int) {
                // The first page comes from the initial load; only later pages ask for more.
                if (currentPage == 0) {
                    return
                }
                dispatch(NewsContract.Intent2.LoadMore)
            }
        }
        scheduler = Schedulers.computation()
        disposables = CompositeDisposable()
        pooledAds = LinkedList()
        pooledFullAds = LinkedList()
        zenvarenCache = HashMap()
        compositeListener = CompositeListener()
        compositeListener.getListeners().add(object : Listener<NewsContract.Model> {
            // Null until the first model arrives, so the spinner is set on the first render
            // whatever its value.
            private var last: Boolean? = null

            override fun onEvent(state: NewsContract.Model) {
                val nowVal = state.refreshing
                val prevVal = last
                last = nowVal
                if (prevVal == null || nowVal != prevVal) {
                    binding.refreshLayout.isRefreshing = nowVal
                }
            }
        })
        compositeListener.getListeners().add(object : Listener<NewsContract.Model> {
            // Pair and List compare by value element by element, so an equal page and item list
            // arriving again does nothing.
            private var last: Pair<Int, List<FeedItem>>? = null

            override fun onEvent(state: NewsContract.Model) {
                val nowVal = Pair(state.page, state.items)
                val prevVal = last
                last = nowVal
                if (prevVal == null || nowVal != prevVal) {
                    // Page 1 means a fresh load: going from page 3 back to page 1 empties the rows
                    // and resets the endless listener's page count before the new items are
                    // applied.
                    if (nowVal.component1() == 1) {
                        updateItems(emptyList())
                        loader.resetPageCount()
                    }
                    updateItems(nowVal.component2())
                }
            }
        })
        compositeListener.getListeners().add(object : Listener<NewsContract.Model> {
            private var last: Boolean? = null

            override fun onEvent(state: NewsContract.Model) {
                val nowVal = state.refreshingNextPage
                val prevVal = last
                last = nowVal
                if (prevVal == null || nowVal != prevVal) {
                    (if (nowVal) {
                        val endState = NewsRowState()
                        endState.setTitle("Loading more news")
                        // The id is a hash of a fixed string, so the footer has the same
                        // identifier every time it is shown.
                        val endItem = NewsItem(context, settings.debugFlags, settings.themeSettings, fnv1aHash("End"), endState, context.getTheme(), imageLoader)
                        // Disabled because the footer is itself a NewsItem, and the click handlers
                        // below match on that type.
                        endItem.isEnabled = false
                        Single.fromCallable(LoadMoreCallable(this@NewsFeedPresenter, endItem))
                    } else {
                        Single.fromCallable(RefreshCallable(this@NewsFeedPresenter))
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                }
            }
        })
        binding.refreshLayout.setColorSchemeResources(ColorIds.colorId4)
        RecyclerViewSetup.setupList(binding.list, context, adapter, true)
        // Order 1 puts the footer after the main item adapter, so a feed row's global position
        // equals its index in the main list; the diff notifications in updateItems depend on this.
        adapter.addAdapter(1, adapterState)
        binding.list.addOnScrollListener(loader)
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested() }
        adapter.onClickListener = { view, adapter, item, position ->
            if (item is NewsItem) {
                dispatch(NewsContract.Intent2.ClickNewsItem(item.getNews().getQuote()))
            }
            false
        }
        adapter.onLongClickListener = { view, adapter, item, position ->
            if (item is NewsItem) {
                // The adapter position is sent along with the quote so the prompt can refer to
                // that row.
                dispatch(NewsContract.Intent2.FilterNewsItemPrompt(item.getNews().getQuote(), position))
            }
            false
        }
        // Pre-warms one view of each panel kind; either one is skipped when these ads are disabled
        // or the activity is gone.
        val adView = createAdView(false)
        if (adView != null) {
            pooledAds.add(adView)
        }
        val fullAdView = createAdView(true)
        if (fullAdView != null) {
            pooledFullAds.add(fullAdView)
        }
    }

    /**
     * Passed into ZenvarenItem inside a WeakReference; it holds the presenter strongly, so it lives
     * only as long as something else keeps it.
     */
    private class ZenvarenAdGetter(private val presenter: NewsFeedPresenter) : Function0<kotlin.Any?> {
        override fun invoke(): BannerWebView? {
            return presenter.getZenvarenAd()
        }
    }

    /**
     * Counterpart to ZenvarenAdGetter for the secondary panel, which is created with trimTo3 set.
     */
    private class ZenvarenFullAdGetter(private val presenter: NewsFeedPresenter) : Function0<kotlin.Any?> {
        override fun invoke(): BannerWebView? {
            return presenter.getZenvarenFullAd()
        }
    }

    /**
     * Each access builds a new renderer, but all of them feed the same compositeListener and its
     * stored last values.
     */
    override val renderer: ViewRenderer<NewsContract.Model>
        get() = object : ViewRenderer<NewsContract.Model> {
            override fun render(model: NewsContract.Model) = compositeListener.onEvent(model)
        }

    /**
     * Drops the pooled views, so any later ad request creates a fresh panel.
     */
    override fun clear2() {
        pooledAds.clear()
        pooledFullAds.clear()
    }

    private fun onRefreshRequested() {
        dispatch(NewsContract.Intent2.Refresh)
    }

    /**
     * Returns null when the user preference disables these ads or the activity has been collected;
     * true selects the secondary panel and false the primary one.
     */
    private fun createAdView(trimTo3: Boolean): BannerWebView? {
        if (!settings.userPrefs.isZenvarenEnabled()) {
            return null
        }
        val activity = activityRef.get()
        var adView: BannerWebView? = null
        if (activity != null) {
            adView = if (trimTo3) {
                PanelFactory.createSecondaryPanel(
                    context, settings.sessionManager, activity, settings.featureFlags, settings.legacyPrefs, this
                )
            } else {
                PanelFactory.createPrimaryPanel(
                    context, settings.sessionManager, activity, settings.featureFlags, settings.legacyPrefs, this
                )
            }
        }
        return adView
    }

    /**
     * The pool is only filled in init, so the first request takes the pre-warmed view and later
     * ones create a new view each time; the result may be null.
     */
    private fun getZenvarenAd(): BannerWebView? {
        val web = pooledAds.poll()
        return web ?: createAdView(false)
    }

    private fun getZenvarenFullAd(): BannerWebView? {
        val web = pooledFullAds.poll()
        return web ?: createAdView(true)
    }

    /**
     * Clearing disposables first disposes any build still pending, so only the latest item list
     * reaches the adapter.
     */
    private fun updateItems(items: List<FeedItem>) {
        disposables.clear()
        val disposable = Single.fromCallable { buildItems(items) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                val newItems = result.component1()
                val diff = result.component2()
                val list = adapter.itemAdapter
                // The backing list is replaced without notifications; the diff, computed against
                // the previous contents, then sends the matching range events.
                list.itemList.items.clear()
                list.itemList.items.addAll(newItems)
                // The FastAdapter's notify calls keep its cached item count in step with the list.
                diff.dispatchUpdatesTo(object : ListUpdateCallback {
                    override fun onInserted(position: Int, count: Int) = adapter.notifyAdapterItemRangeInserted(position, count)
                    override fun onRemoved(position: Int, count: Int) = adapter.notifyAdapterItemRangeRemoved(position, count)
                    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyAdapterItemMoved(fromPosition, toPosition)
                    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyAdapterItemRangeChanged(position, count, payload)
                })
                Unit
            }.subscribe()
        CallDispatcher.dispatch(disposable, disposables)
    }

    /**
     * Runs on the computation scheduler. NewsItem rows use the feed timestamp as identifier, and
     * ad rows receive the shared cache and weak references to the getters.
     */
    private fun buildItems(items: List<FeedItem>): Pair<List<GenericItem>, DiffUtil.DiffResult> {
        val newItems = ArrayList<GenericItem>(items.size)
        for (item in items) {
            val statement = when (item.getType()) {
                FeedItem.FeedItemType.NewsItem -> NewsItem(context, settings.debugFlags, settings.themeSettings, item.getTimestamp(), item.getPayload(), context.getTheme(), imageLoader)
                FeedItem.FeedItemType.Zenvaren, FeedItem.FeedItemType.ZenvarenFull -> ZenvarenItem(settings, item.getTimestamp(), item, zenvarenCache, item.getType(), WeakReference(zenvarenAdGetter), WeakReference(zenvarenFullAdGetter))
            }
            newItems.add(statement)
        }
        val list = adapter.itemAdapter
        // A snapshot copy, so the diff compares against the list as it was before the swap.
        val oldItems = list.adapterItems.toList()
        // detectMoves is true, so rows that changed order are reported as moves instead of a
        // removal plus an insertion.
        val result = DiffUtil.calculateDiff(
            ItemDiffCallback(oldItems, newItems, NewsItem.feedDiffCallback), true
        )
        return Pair(newItems, result)
    }

    /**
     * Calls listeners in the order they were added, so for each model the spinner updates first,
     * then the rows, then the footer.
     */
    class CompositeListener : ListenerList<NewsContract.Model>(), Listener<NewsContract.Model> {
        override fun onEvent(state: NewsContract.Model) {
            val iterator = this.getListeners().iterator()
            while (iterator.hasNext()) {
                iterator.next().onEvent(state)
            }
        }
    }

    private class LoadMoreCallable(private val presenter: NewsFeedPresenter, private val item: NewsItem) : Callable<ModelAdapter<GenericItem, GenericItem>> {
        override fun call(): ModelAdapter<GenericItem, GenericItem> {
            // Clearing before adding keeps a single footer row.
            presenter.adapterState.clear()
            return presenter.adapterState.add(this.item)
        }
    }

    private class RefreshCallable(private val presenter: NewsFeedPresenter) : Callable<ModelAdapter<GenericItem, GenericItem>> {
        override fun call(): ModelAdapter<GenericItem, GenericItem> {
            // Removes the footer row; add and clear return the adapter itself, which is the value
            // the Single emits.
            return presenter.adapterState.clear()
        }
    }
}
