package app.news.feed

import ads.ZenvarenItem
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.chart.bind.ItemDiffCallback
import app.chart.bind.RecyclerViewSetup
import app.core.AppDependencies
import app.crash.ColorIds
import app.network.CallDispatcher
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
import mvi.Presenter
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.Callable

class NewsFeedPresenter(
    val context: Context,
    activity: Activity,
    val settings: AppDependencies,
    val binding: RefreshListBinding,
    private val imageLoader: Picasso
) : Presenter<NewsContract.Intent>(), NewsContract, Clearable {
    /**
     * Held weakly so the presenter does not keep the activity alive; ad panels are only built
     * while it is still reachable.
     */
    private val activityRef = WeakReference(activity)
    private val adapter: sh.a_2<rh.i_2>
    private var adapterState: sh.b_2
    private var loader: bi.a_2
    private val scheduler: bl.o_2
    private val disposables: cl.a_2
    /**
     * One ad view of each kind is built up front and handed out first; later requests build new
     * ones on demand.
     */
    private val pooledAds: LinkedList<BannerWebView>
    private val pooledFullAds: LinkedList<BannerWebView>
    private val zenvarenCache: HashMap<Any, Any>
    private val compositeListener: CompositeListener

    init {
        adapter = sh.a_2<rh.i_2>()
        adapterState = sh.b_2.L.a()
        loader = object : bi.a_2(adapterState) {
            override fun g(currentPage: Int) {
                // The first page comes from the initial load; only later pages ask for more.
                if (currentPage == 0) {
                    return
                }
                dispatch(NewsContract.Intent.LoadMore)
            }
        }
        scheduler = vl.a_2.d()
        disposables = cl.a_2()
        pooledAds = LinkedList()
        pooledFullAds = LinkedList()
        zenvarenCache = HashMap()
        compositeListener = CompositeListener()
        compositeListener.getListeners().add(object : Listener<NewsContract.Model> {
            // Null until the first state arrives, so the first event always applies the refreshing
            // flag.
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
            private var last: Pair<Int, List<FeedItem>>? = null

            override fun onEvent(state: NewsContract.Model) {
                // Page and items are compared together, so an identical list on a new page still
                // triggers an update.
                val nowVal = Pair(state.page, state.items)
                val prevVal = last
                last = nowVal
                if (prevVal == null || nowVal != prevVal) {
                    // Page 1 means a fresh load: the list is emptied and the scroll loader reset
                    // before the new items go in, so old rows do not survive a refresh.
                    if (nowVal.component1() == 1) {
                        updateItems(emptyList())
                        loader.i()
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
                        // The id is a hash of the constant "End", so the placeholder keeps the
                        // same id across appearances.
                        val endItem = NewsItem(context, settings.getRemoteConfig(), settings.getThemeSettings(), fnv1aHash("End"), endState, context.getTheme(), imageLoader)
                        endItem.p(false)
                        bl.p_2.m(LoadMoreCallable(this@NewsFeedPresenter, endItem))
                    } else {
                        bl.p_2.m(RefreshCallable(this@NewsFeedPresenter))
                    }).t(al.c_2.e()).q()
                }
            }
        })
        binding.refreshLayout.setColorSchemeResources(ColorIds.colorId4)
        RecyclerViewSetup.setupList(binding.list, context, adapter, true)
        // The adapter state is registered before the scroll listener is added, so the loader sees
        // it when scrolling starts.
        adapter.W(1, adapterState)
        binding.list.addOnScrollListener(loader)
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested() }
        adapter.H0 { view, adapter, item, position ->
            if (item is NewsItem) {
                dispatch(NewsContract.Intent.ClickNewsItem(item.getNews().getQuote()))
            }
            // Returning false leaves the click unconsumed by this handler.
            false
        }
        adapter.I0 { view, adapter, item, position ->
            if (item is NewsItem) {
                dispatch(NewsContract.Intent.FilterNewsItemPrompt(item.getNews().getQuote(), position))
            }
            false
        }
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

    private class ZenvarenFullAdGetter(private val presenter: NewsFeedPresenter) : Function0<kotlin.Any?> {
        override fun invoke(): BannerWebView? {
            return presenter.getZenvarenFullAd()
        }
    }

    override fun getListener(): Listener<NewsContract.Model> {
        return this.compositeListener
    }

    /**
     * Pooled ad views are dropped; views already handed out are untouched.
     */
    override fun clear() {
        pooledAds.clear()
        pooledFullAds.clear()
    }

    private fun onRefreshRequested() {
        dispatch(NewsContract.Intent.Refresh)
    }

    /**
     * Returns null when the user preference is off or the activity is gone; callers must cope with
     * having no ad.
     */
    private fun createAdView(trimTo3: Boolean): BannerWebView? {
        if (!settings.getUserPrefs().isEnabled()) {
            return null
        }
        val activity = activityRef.get()
        var adView: BannerWebView? = null
        if (activity != null) {
            adView = if (trimTo3) {
                PanelFactory.createSecondaryPanel(
                    context, settings.getSessionManager(), activity, settings.getFeatureFlags(), settings.getLegacyPrefs(), this
                )
            } else {
                PanelFactory.createPrimaryPanel(
                    context, settings.getSessionManager(), activity, settings.getFeatureFlags(), settings.getLegacyPrefs(), this
                )
            }
        }
        return adView
    }

    /**
     * Takes a pooled view if there is one, otherwise builds a fresh one, which may itself be null.
     */
    private fun getZenvarenAd(): BannerWebView? {
        val web = pooledAds.poll()
        return web ?: createAdView(false)
    }

    private fun getZenvarenFullAd(): BannerWebView? {
        val web = pooledFullAds.poll()
        return web ?: createAdView(true)
    }

    private fun updateItems(items: List<FeedItem>) {
        // Any pending build is cleared first so a slower earlier build cannot overwrite a newer
        // list.
        disposables.d()
        // Rows and the diff are computed off the main thread; only the swap into the adapter and
        // dispatch of the diff run on the main scheduler.
        val disposable = bl.p_2.m { buildItems(items) }
            .t(scheduler)
            .p(al.c_2.e())
            .o { result ->
                val newItems = result.component1()
                val diff = result.component2()
                val list = adapter.N0()
                // The backing list is replaced before the diff is dispatched, so notifications
                // describe the list the adapter now holds.
                list.k().clear()
                list.k().addAll(newItems)
                uh.b_2.a.c(list, diff)
                Unit
            }.q()
        CallDispatcher.dispatch(disposable, disposables)
    }

    private fun buildItems(items: List<FeedItem>): Pair<List<rh.i_2>, DiffUtil.DiffResult> {
        val newItems = ArrayList<rh.i_2>(items.size)
        for (item in items) {
            val statement = when (item.getType()) {
                FeedItem.FeedItemType.NewsItem -> NewsItem(context, settings.getRemoteConfig(), settings.getThemeSettings(), item.getTimestamp(), item.getPayload(), context.getTheme(), imageLoader)
                FeedItem.FeedItemType.Zenvaren, FeedItem.FeedItemType.ZenvarenFull -> ZenvarenItem(settings, item.getTimestamp(), item, zenvarenCache, item.getType(), WeakReference(ZenvarenAdGetter(this)), WeakReference(ZenvarenFullAdGetter(this)))
            }
            newItems.add(statement)
        }
        val list = adapter.N0()
        // The old snapshot is taken when the diff is computed; if the adapter changes meanwhile,
        // the diff can describe a stale list.
        val oldItems = uh.b_2.a.b(list, newItems)
        val result = DiffUtil.calculateDiff(
            ItemDiffCallback(oldItems, newItems, NewsItem.feedDiffCallback), true
        )
        return Pair(newItems, result)
    }

    class CompositeListener : ListenerList<NewsContract.Model>(), Listener<NewsContract.Model> {
        override fun onEvent(state: NewsContract.Model) {
            // Each listener keeps its own last value and reacts only to its own field changing.
            val iterator = this.getListeners().iterator()
            while (iterator.hasNext()) {
                iterator.next().onEvent(state)
            }
        }
    }

    private class LoadMoreCallable(private val presenter: NewsFeedPresenter, private val item: NewsItem) : Callable<sh.d_2> {
        override fun call(): sh.d_2 {
            // Resets the state before appending the placeholder, so repeated load-more events
            // leave at most one.
            presenter.adapterState.h()
            return presenter.adapterState.e(this.item)
        }
    }

    private class RefreshCallable(private val presenter: NewsFeedPresenter) : Callable<sh.d_2> {
        override fun call(): sh.d_2 {
            return presenter.adapterState.h()
        }
    }
}
